/*
 * Robolectric tests that start MainActivity end to end and check consent gathering, the banner and
 * interstitial, billing setup and pro status, and the consent dialog's buttons. They also check
 * how BillingManager joins two product queries and picks offer tokens. BillingManager,
 * InterstitialHelper and ConsentManager keep state in static fields, which reset clears before
 * each test, and destroy tears down any started activity afterwards. Tests that need a paying user
 * swap in PaidClient, which answers at once on the calling thread.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.ump.FormError;
import com.google.ads.consent.ConsentStatus;
import com.qualedex.mp3.music.audio.trimmer.MainActivity;
import com.qualedex.mp3.music.audio.trimmer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.MainActivityRunnable;
import app.prefs.SharedPrefs;
import billing.BillingConnection;
import billing.BillingOutcome;
import billing.FlowParams;
import billing.BillingProductParams;
import billing.ProductInfo;
import billing.PurchasesListener;
import interstitial.InterstitialHandle;
import kotlin.jvm.internal.Ref;
import playbilling.BillingOffer;
import playbilling.BillingProduct;
import playbilling.BillingResult;
import playbilling.OneTimeOffer;
import playbilling.PricingPhase;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentBillingTest {
    private ActivityController<MainActivity> controller;

    /** A billing client that is connected and answers with the given purchases: only a test makes one. */
    static final class PaidClient extends BillingConnection {
        /**
         * The list handed unchanged to every purchases listener.
         */
        final List purchases;
        /**
         * Parameters of the last launchFlow call, null until one happens. The token test reads
         * offer tokens from it.
         */
        FlowParams launched;

        PaidClient(Context context, List purchases) {
            super(context, null);
            this.purchases = purchases;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void queryPurchases(app.billing.ProductQuery params, PurchasesListener listener) {
            // Answers at once on the calling thread with response code 0 and the fixed list, so
            // the answer itself needs no looper idling.
            listener.onPurchasesUpdated(new BillingOutcome(0), purchases);
        }

        @Override
        public BillingOutcome launchFlow(Activity activity, FlowParams params) {
            // Records the params and reports code 0 without showing any purchase screen.
            launched = params;
            return new BillingOutcome(0);
        }
    }

    @Before
    public void reset() {
        // Static fields keep their values between tests. Clearing them means each test starts with
        // no client, no pending product list, no interstitial, no recorded click and no consent
        // instance.
        BillingManager.billingClient = null;
        BillingManager.pendingCallbacks.clear();
        InterstitialHelper.interstitialAd = null;
        InterstitialHelper.adClicked = false;
        ConsentManager.instance = null;
    }

    @After
    public void destroy() {
        // Tests that never call start leave controller null. The others are torn down so their
        // activity does not carry over into the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        // setup creates, starts and resumes the activity and makes it visible. Idling the main
        // looper then runs the tasks that startup posted, so consent, ads and billing have
        // answered before the asserts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void startGathersConsentStartsBillingAndLoadsTheBanner() {
        MainActivity activity = start();
        // With the default consent information, startup stores PERSONALIZED.
        assertEquals("PERSONALIZED", SharedPrefs.getConsentStatus(activity));
        ViewGroup slot = activity.findViewById(R.id.ad_view_container);
        // The banner view becomes the container's first child, and an interstitial is loaded as
        // well.
        assertTrue(slot.getChildAt(0) instanceof MaxAdView);
        assertNotNull(InterstitialHelper.interstitialAd);
        // No Play Store: setup fails and is reset, and the app stays free.
        assertEquals(0, BillingManager.billingClient.state);
        assertFalse(SharedPrefs.isPro(activity));
        assertFalse(activity.pro);
    }

    @Test
    public void refusedConsentKeepsItsDialogUpWhoseRowsOpenHelpPrivacyOptionsAndTheSheet() throws Exception {
        // Consent required (status 2) and refused (no purposes stored), billing answering
        // unpaid: start shows the dialog.
        BillingManager.billingClient = new PaidClient(RuntimeEnvironment.getApplication(), new ArrayList());
        // The consent information must answer required before start so that the activity's consent
        // check sees it.
        Field information = ConsentBillingRulesTest.requireConsent();
        MainActivity activity = start();
        // Restored right after start so the rest of this test and later tests get the default
        // answer. Clearing the instance drops the one built while consent was required.
        information.set(null, null);
        ConsentManager.instance = null;
        Dialog consent = (Dialog) activity.consentDialogManager.dialog;
        assertTrue(consent.isShowing());

        // The pro button closes the consent dialog and opens the purchase sheet; 3 is
        // BottomSheetBehavior.STATE_EXPANDED. The app stays free because PaidClient returned no
        // purchases.
        consent.findViewById(R.id.bt_consent_pro).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(consent.isShowing());
        assertEquals(3, ((BottomSheetBehavior) activity.purchaseManager.getController().bottomSheetBehavior.getValue()).getState());
        assertFalse(activity.pro);
        new MainActivityRunnable(activity, 1).run();

        // Help hides the consent dialog and opens a new one, read as the latest dialog. That
        // dialog's back button brings consent back once the looper runs.
        consent.findViewById(R.id.bt_consent_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertFalse(consent.isShowing());
        help.findViewById(R.id.bt_consent_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(consent.isShowing());

        // The status is set to UNKNOWN first, so a PERSONALIZED afterwards can only have been
        // written by the options button's flow.
        SharedPrefs.setConsentStatus(activity, "UNKNOWN");
        consent.findViewById(R.id.bt_consent_options).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(consent.isShowing());
        assertEquals("PERSONALIZED", SharedPrefs.getConsentStatus(activity));
    }

    @Test
    public void buyingWithNoProductsSaysTryLater() {
        MainActivity activity = start();
        // No billing answer filled the product list, so the purchase button can only show the
        // try-later toast.
        activity.findViewById(R.id.bt_purchase).performClick();
        assertEquals("Cannot purchase now, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAFoundPurchaseMakesTheAppPro() {
        MainActivity activity = start();
        // Without a client that finds purchases, init leaves the app free.
        BillingManager.init(activity.getApplication(), new ResultHandlerLambda(true, 1));
        ShadowLooper.idleMainLooper();
        assertFalse(SharedPrefs.isPro(activity));

        // A client returning one purchase makes init set pro both in prefs and on the activity,
        // and the banner container is emptied.
        BillingManager.billingClient = new PaidClient(activity, Arrays.asList("purchase"));
        BillingManager.init(activity.getApplication(), new ResultHandlerLambda(true, 1));
        ShadowLooper.idleMainLooper();
        assertTrue(SharedPrefs.isPro(activity));
        assertTrue(activity.pro);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
    }

    @Test
    public void productQueriesFillThePurchaseListCheapestFirstOnceBothAnswer() {
        Ref.BooleanRef subsDone = new Ref.BooleanRef();
        Ref.BooleanRef inAppDone = new Ref.BooleanRef();
        Ref.ObjectRef fetched = new Ref.ObjectRef();
        fetched.element = new ArrayList<>();
        // Each listener takes its own query's flag first and the other query's flag third. The
        // subscriptions answer alone publishes nothing, because the in-app flag is still false.
        new BillingQueryListener(subsDone, fetched, inAppDone, 0).onProductDetailsResponse(new BillingResult(0), new ArrayList<>(Arrays.asList(subscription("P1M", 3_000_000))));
        ShadowLooper.idleMainLooper();
        assertTrue(BillingManager.pendingCallbacks.isEmpty());
        // Once both flags are set, the joined list is published sorted by price. The
        // 1,000,000-micros lifetime comes before the 3,000,000-micros P1M plan.
        new BillingQueryListener(inAppDone, fetched, subsDone, 1).onProductDetailsResponse(new BillingResult(0), new ArrayList<>(Arrays.asList(lifetime(1_000_000))));
        ShadowLooper.idleMainLooper();
        assertEquals(2, BillingManager.pendingCallbacks.size());
        assertEquals("Lifetime", ((ProductInfo) BillingManager.pendingCallbacks.get(0)).planName);
        assertEquals("P1M", ((ProductInfo) BillingManager.pendingCallbacks.get(1)).planName);
    }

    @Test
    public void lifetimeUsesTheOneTimeTokenAndSubscriptionsThePlanToken() {
        // The activity is built but not set up; it is only passed through to PaidClient.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PaidClient client = new PaidClient(activity, new ArrayList());
        BillingManager.billingClient = client;
        BillingProduct product = lifetime(1_000_000);
        // A Lifetime plan takes its token from the product's one-time offer, so the empty token
        // passed in is not used.
        BillingManager.launchPurchase(activity, new ProductInfo(product, "", "Lifetime", "1", 1));
        assertEquals("one-time", ((BillingProductParams) client.launched.productParamsList.get(0)).offerToken);
        // Any other plan name uses the token passed in, and the launched params have updateParams
        // enabled.
        BillingManager.launchPurchase(activity, new ProductInfo(product, "plan", "P1M", "3", 3));
        assertEquals("plan", ((BillingProductParams) client.launched.productParamsList.get(0)).offerToken);
        assertTrue(client.launched.updateParams.enabled);
        // A subscription product has no one-time offer, so asking for Lifetime on it throws
        // NullPointerException. If the call returns instead, the AssertionError fails the test,
        // and it escapes because only NullPointerException is caught.
        try {
            BillingManager.launchPurchase(activity, new ProductInfo(subscription("P1M", 1), "", "Lifetime", "1", 1));
            throw new AssertionError("a lifetime product needs a one-time offer");
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Builds a subscription with one offer, whose token is "plan-" plus the period, and one
     * pricing phase. The formatted price is just the micros as text, so the order can be checked
     * by number.
     */
    private static BillingProduct subscription(String period, long micros) {
        BillingProduct product = new BillingProduct();
        BillingOffer offer = new BillingOffer();
        offer.offerToken = "plan-" + period;
        PricingPhase phase = new PricingPhase();
        phase.billingPeriod = period;
        phase.formattedPrice = String.valueOf(micros);
        phase.priceAmountMicros = micros;
        offer.pricingPhases.phaseList.add(phase);
        product.subscriptionOffers = new ArrayList<>(Arrays.asList(offer));
        return product;
    }

    /**
     * Builds a product that has only a one-time offer, whose token "one-time" is the value the
     * token test expects.
     */
    private static BillingProduct lifetime(long micros) {
        BillingProduct product = new BillingProduct();
        product.oneTimeOffer = new OneTimeOffer();
        product.oneTimeOffer.formattedPrice = String.valueOf(micros);
        product.oneTimeOffer.priceAmountMicros = micros;
        product.oneTimeOffer.offerToken = "one-time";
        return product;
    }
}
