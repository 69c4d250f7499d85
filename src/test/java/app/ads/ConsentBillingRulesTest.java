/*
 * Robolectric tests of the rules behind consent and billing: the IAB TCF purpose and vendor bits,
 * and the strings the privacy form and legacy consent listeners report. They also cover how two
 * purchase queries are joined and the click times kept for interstitials and banners. Preferences
 * written in one step stay for the later steps of the same test, so each test builds its case in
 * order. requireConsent swaps UMP's consent information by reflection, and its caller must undo
 * the swap.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;

import com.google.ads.consent.ConsentStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.SharedPrefs;
import interstitial.InterstitialHandle;
import billing.BillingOutcome;
import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class ConsentBillingRulesTest {
    @Test
    public void minimalAndFullConsentBitRules() {
        Context context = RuntimeEnvironment.getApplication();
        // Positions count from 1, so position 2 of "0101" is '1'. Position 5 lies past the end and
        // reads as unset instead of throwing.
        assertTrue(ConsentManager.isBitSet(2, "0101"));
        assertFalse(ConsentManager.isBitSet(5, "0101"));
        // With no TCF strings stored, minimal consent fails.
        assertFalse(ConsentManager.hasMinimalConsent(context));

        // Every vendor position is '0' except the last of the 755, and the vendor check passes
        // with this string.
        char[] vendors = new char[755];
        Arrays.fill(vendors, '0');
        vendors[754] = '1';
        // Purposes 1, 2, 7, 9 and 10 consented: minimal, but not full (3 and 4 missing).
        SharedPrefs.getPrefs(context).edit()
                .putString("IABTCF_PurposeConsents", "1100001011")
                .putString("IABTCF_VendorConsents", new String(vendors)).apply();
        assertTrue(ConsentManager.hasMinimalConsent(context));
        assertFalse(ConsentManager.hasFullConsent(context));
        // Setting purposes 3 and 4 as well turns full consent on.
        SharedPrefs.getPrefs(context).edit().putString("IABTCF_PurposeConsents", "1111001011").apply();
        assertTrue(ConsentManager.hasFullConsent(context));
        // Purpose 2 by legitimate interest needs the vendor's legitimate interest too.
        SharedPrefs.getPrefs(context).edit().putString("IABTCF_PurposeConsents", "1000001011")
                .putString("IABTCF_PurposeLegitimateInterests", "01").apply();
        assertFalse(ConsentManager.hasMinimalConsent(context));
        // The same vendor string, stored as vendor legitimate interests, completes the
        // legitimate-interest path.
        SharedPrefs.getPrefs(context).edit().putString("IABTCF_VendorLegitimateInterests", new String(vendors)).apply();
        assertTrue(ConsentManager.hasMinimalConsent(context));
    }

    @Test
    public void privacyFormResultStrings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Object> results = new ArrayList<>();
        // Each form result the listener reports is appended to results.
        ConsentDismissListener listener = new ConsentDismissListener(activity, it -> results.add(it));
        // With the default consent information, a dismissal without error reports PERSONALIZED. A
        // dismissal with an error reports "Error: " followed by the error's message.
        listener.onConsentFormDismissed(null);
        listener.onConsentFormDismissed(new FormError("offline"));
        assertEquals(Arrays.asList("PERSONALIZED", "Error: offline"), results);

        // Where consent is required (status 2), the stored purposes decide.
        Field information = requireConsent();
        // Cleared so that no instance made before the swap is reused.
        ConsentManager.instance = null;
        results.clear();
        // No purposes are stored yet, so this dismissal reports that ads are not allowed. Minimal
        // consent then reports an empty string, and full consent reports PERSONALIZED.
        listener.onConsentFormDismissed(null);
        char[] vendors = new char[755];
        // Every vendor is set here, so only the purpose string changes between the three results.
        Arrays.fill(vendors, '1');
        SharedPrefs.getPrefs(activity).edit().putString("IABTCF_PurposeConsents", "1100001011")
                .putString("IABTCF_VendorConsents", new String(vendors)).apply();
        listener.onConsentFormDismissed(null);
        SharedPrefs.getPrefs(activity).edit().putString("IABTCF_PurposeConsents", "1111001011").apply();
        listener.onConsentFormDismissed(null);
        assertEquals(Arrays.asList("User does not allow ads", "", "PERSONALIZED"), results);
        // Undoes requireConsent so that other tests get the default answer.
        information.set(null, null);
        ConsentManager.instance = null;
    }

    /** The UMP stand-in answers "required" (status 2) until the returned field is set back to null. */
    static Field requireConsent() throws Exception {
        // getDeclaredField and setAccessible reach the field even when it is not public. Because
        // the field is static, set takes null as its target.
        Field information = UserMessagingPlatform.class.getDeclaredField("information");
        information.setAccessible(true);
        information.set(null, new ConsentInformation() {
            @Override
            public int getConsentStatus() {
                return 2;
            }
        });
        return information;
    }

    @Test
    public void legacyConsentReportsOnceAndStoresOutsideTheEea() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> results = new ArrayList<>();
        Ref.BooleanRef done = new Ref.BooleanRef();
        // The listener reports through the callback, and done is the flag the a() and b calls
        // below share.
        ConsentUpdateListener listener = new ConsentUpdateListener(done, context, it -> results.add(it));
        // a() reports NON_PERSONALIZED and sets the shared flag, so the later b call adds nothing.
        listener.a();
        listener.b(ConsentStatus.PERSONALIZED);
        assertEquals(Arrays.asList("NON_PERSONALIZED"), results);

        // A fresh flag lets b report: UNKNOWN becomes PERSONALIZED, which is also stored, and
        // IS_EEA is written false. Reading IS_EEA with a default of true shows that the write
        // happened.
        new ConsentUpdateListener(new Ref.BooleanRef(), context, it -> results.add(it)).b(ConsentStatus.UNKNOWN);
        assertEquals("PERSONALIZED", results.get(1));
        assertEquals("PERSONALIZED", SharedPrefs.getConsentStatus(context));
        assertFalse(SharedPrefs.getPrefs(context).getBoolean("IS_EEA", true));
    }

    @Test
    public void purchaseQueriesJoinOnlyOnceBothFinish() {
        List<Object[]> calls = new ArrayList<>();
        Ref.ObjectRef subs = new Ref.ObjectRef();
        Ref.ObjectRef inApp = new Ref.ObjectRef();
        Ref.BooleanRef subsDone = new Ref.BooleanRef();
        Ref.BooleanRef inAppDone = new Ref.BooleanRef();
        Ref.BooleanRef error = new Ref.BooleanRef();
        // The join receives the subscription list, the in-app list and the error flag. It fires
        // only once both done flags are set.
        SubsCompletionLambda join = new SubsCompletionLambda(subs, inApp, (a, b, c) -> calls.add(new Object[]{a, b, c}), subsDone, inAppDone, error);
        // A code-0 answer stores its list and sets subsDone; the in-app query is still pending, so
        // nothing is joined yet.
        new PurchaseUpdateListener(subsDone, error, subs, join, 0).onPurchasesUpdated(new BillingOutcome(0), Arrays.asList("sub"));
        assertTrue(calls.isEmpty());
        // A nonzero code leaves the in-app list null and sets error, yet it still completes the
        // join, which receives ["sub"], null and TRUE.
        new PurchaseUpdateListener(inAppDone, error, inApp, join, 1).onPurchasesUpdated(new BillingOutcome(6), new ArrayList());
        assertEquals(1, calls.size());
        assertEquals(Arrays.asList("sub"), calls.get(0)[0]);
        assertNull(calls.get(0)[1]);
        assertEquals(Boolean.TRUE, calls.get(0)[2]);
    }

    @Test
    public void interstitialShowsClosesReloadsAndCountsOnlyTheFirstClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialHelper.adClicked = false;
        boolean[] shown = new boolean[1];
        // The anonymous handle records that show was called and still runs the inherited show.
        InterstitialHelper.interstitialAd = new InterstitialHandle() {
            @Override
            public void show(Activity host) {
                shown[0] = true;
                super.show(host);
            }
        };
        InterstitialHelper.showInterstitial(activity);
        assertTrue(shown[0]);
        // Closing it (InitTask mode 1) dropped it, so a fresh one was loaded.
        assertNotNull(InterstitialHelper.interstitialAd);

        // Mode 1's click handler stores the current time as LAST_AD_CLICK.
        new InitTask(1, activity).onClicked();
        assertTrue(SharedPrefs.getPrefs(activity).getLong("LAST_AD_CLICK", 0) > 0);
        // With an earlier click already stored, AdClickListener mode 0 leaves it unchanged, so
        // only the first click counts.
        SharedPrefs.getPrefs(activity).edit().putLong("LAST_AD_CLICK", 1).apply();
        new AdClickListener(activity, 0).onAdClicked(new MaxAd() {
        });
        assertEquals(1, SharedPrefs.getPrefs(activity).getLong("LAST_AD_CLICK", 0));

        // A pro user gets no interstitial, even with one loaded.
        SharedPrefs.setPro(activity, true);
        shown[0] = false;
        InterstitialHelper.showInterstitial(activity);
        assertFalse(shown[0]);
    }

    @Test
    public void bannerClicksAreTimedPerPosition() {
        Context context = RuntimeEnvironment.getApplication();
        MaxAd ad = new MaxAd() {
        };
        // Position 1 writes the plain LAST_BANNER_CLICK key, position 4 writes its own numbered
        // key, and position 5 writes no key at all.
        new BannerAdListener(new AdConfig(1, "unit", new FrameLayout(context)), context).onAdClicked(ad);
        new BannerAdListener(new AdConfig(4, "unit", new FrameLayout(context)), context).onAdClicked(ad);
        new BannerAdListener(new AdConfig(5, "unit", new FrameLayout(context)), context).onAdClicked(ad);
        assertTrue(SharedPrefs.getPrefs(context).getLong("LAST_BANNER_CLICK", 0) > 0);
        assertTrue(SharedPrefs.getPrefs(context).getLong("LAST_BANNER_4_CLICK", 0) > 0);
        assertFalse(SharedPrefs.getPrefs(context).contains("LAST_BANNER_5_CLICK"));
    }
}
