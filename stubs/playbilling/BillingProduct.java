// Stand-in for Play Billing (ProductDetails, as the product-details listener names it).
package playbilling;

import billing.ProductDetailsData;

public class BillingProduct extends ProductDetailsData {
}
