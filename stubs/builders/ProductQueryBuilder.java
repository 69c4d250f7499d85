// Stand-in for Play Billing (QueryProductDetailsParams.Builder, renamed here).
package builders;

import java.util.List;

public final class ProductQueryBuilder {
    public List products;

    public ProductQueryBuilder(Object unused) {
    }

    /**
     * Returns nothing, whereas the library's setProductList returns the builder for chaining.
     */
    public void setProducts(List products) {
        this.products = products;
    }
}
