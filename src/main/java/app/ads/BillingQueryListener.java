/*
 * Turns a Play Billing product-details response into ProductInfo entries appended to a shared
 * list, then marks a query flag as done and calls BillingManager.deliverResults. Type 0 reads
 * subscription offers and any other type reads one-time offers. The list and both completion flags
 * are Kotlin Ref holders, so the instance updates values its creator also holds. deliverResults
 * receives both flags and the list after every response.
 */
package app.ads;

import billing.ProductInfo;
import app.extensions.ParameterCheckKt;
import kotlin.jvm.internal.Ref;
import playbilling.BillingOffer;
import playbilling.BillingProduct;
import playbilling.BillingPurchaseListener;
import playbilling.BillingResult;
import playbilling.OneTimeOffer;
import playbilling.PricingPhase;
import app.files.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the queried products to the fetched list: type 0 handles subscription
 * offers, any other type handles one-time products.
 */

public final class BillingQueryListener implements BillingPurchaseListener {

    /**
     * Fixed at construction: 0 selects the subscription branch and anything else selects the
     * one-time branch.
     */
    public final int        type;
    public final Ref.BooleanRef subscriptionComplete;
    public final Ref.ObjectRef  fetchedList;
    public final Ref.BooleanRef inAppComplete;

    public BillingQueryListener(Ref.BooleanRef subscriptionComplete,
                                 Ref.ObjectRef  fetchedList,
                                 Ref.BooleanRef inAppComplete,
                                 int        type) {
        this.type                 = type;
        this.subscriptionComplete = subscriptionComplete;
        this.fetchedList          = fetchedList;
        this.inAppComplete        = inAppComplete;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, ArrayList productList) {
        int type = this.type;
        Ref.BooleanRef inAppComplete = this.inAppComplete;
        Ref.ObjectRef fetchedList = this.fetchedList;
        Ref.BooleanRef subscriptionComplete = this.subscriptionComplete;
        switch (type) {

            case 0:
                ParameterCheckKt.checkNotNullParameter(subscriptionComplete, "$isSubscriptionQueryComplete");
                ParameterCheckKt.checkNotNullParameter(fetchedList, "$fetchedList");
                ParameterCheckKt.checkNotNullParameter(inAppComplete, "$isInAppQueryComplete");
                // billingResult is only checked for null and its response code is never read, so
                // productList alone decides what is added.
                ParameterCheckKt.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                // A product with null subscriptionOffers adds nothing. Otherwise each of its
                // offers becomes one entry, so a product with two offers adds two.
                for (BillingProduct billingProduct : (ArrayList<BillingProduct>) productList) {
                    ArrayList sdCardPaths = StorageUtils.SD_CARD_PATHS;
                    Iterable offers = billingProduct.subscriptionOffers;
                    if (offers != null) {
                        for (BillingOffer billingOffer : (Iterable<BillingOffer>) offers) {
                            // Only the first pricing phase supplies the period, price and micros,
                            // so later phases are not recorded. The phase list must hold at least
                            // one entry or get(0) throws.
                            PricingPhase pricingPhase = (PricingPhase) billingOffer.pricingPhases.phaseList.get(0);
                            List<ProductInfo> list = (List<ProductInfo>) fetchedList.element;
                            String offerToken = billingOffer.offerToken;
                            ParameterCheckKt.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            String billingPeriod = pricingPhase.billingPeriod;
                            ParameterCheckKt.checkNotNullExpressionValue(billingPeriod, "getBillingPeriod(...)");
                            String formattedPrice = pricingPhase.formattedPrice;
                            ParameterCheckKt.checkNotNullExpressionValue(formattedPrice, "getFormattedPrice(...)");
                            long priceAmountMicros = pricingPhase.priceAmountMicros;
                            list.add(new ProductInfo(billingProduct, offerToken, billingPeriod, formattedPrice, priceAmountMicros));
                        }
                    }
                }
                // The flag is set even when the response held no products, so an empty result
                // still completes this query.
                subscriptionComplete.element = true;
                BillingManager.deliverResults(subscriptionComplete, inAppComplete, fetchedList);
                return;

            default:
                ParameterCheckKt.checkNotNullParameter(subscriptionComplete, "$isInAppQueryComplete");
                ParameterCheckKt.checkNotNullParameter(fetchedList, "$fetchedList");
                ParameterCheckKt.checkNotNullParameter(inAppComplete, "$isSubscriptionQueryComplete");
                ParameterCheckKt.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
                for (BillingProduct billingProduct2 : (ArrayList<BillingProduct>) productList) {
                    ArrayList sdCardPaths2 = StorageUtils.SD_CARD_PATHS;
                    // A product with no one-time offer is skipped.
                    OneTimeOffer oneTimeOffer = billingProduct2.getOneTimeOffer();
                    if (oneTimeOffer != null) {
                        List<ProductInfo> list2 = (List<ProductInfo>) fetchedList.element;
                        String formattedPrice2 = oneTimeOffer.formattedPrice;
                        ParameterCheckKt.checkNotNullExpressionValue(formattedPrice2, "getFormattedPrice(...)");
                        // One-time entries get an empty offer token and the fixed period label
                        // Lifetime, along with the offer's own price text and micros.
                        list2.add(new ProductInfo(billingProduct2, "", "Lifetime", formattedPrice2, oneTimeOffer.priceAmountMicros));
                    }
                }
                // This branch also sets the first flag field to true, but passes it to
                // deliverResults as the second argument, where type 0 passes it first.
                subscriptionComplete.element = true;
                BillingManager.deliverResults(inAppComplete, subscriptionComplete, fetchedList);
                return;
        }
    }
}
