// Stand-in for Play Billing (QueryPurchasesParams and its builder, renamed here).
package app.billing;

public final class ProductQuery {
    public String type;

    /**
     * Returns itself even with type unset, where QueryPurchasesParams.Builder.build throws on a
     * missing product type.
     */
    public ProductQuery build() {
        return this;
    }
}
