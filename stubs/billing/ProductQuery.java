// Stand-in for Play Billing (QueryProductDetailsParams, renamed here).
package billing;

import java.util.List;

import builders.ProductQueryBuilder;

public final class ProductQuery {
    public final List products;

    public ProductQuery(ProductQueryBuilder builder) {
        this.products = builder.products;
    }
}
