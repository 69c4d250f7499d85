/*
 * Wraps UMP's ConsentInformation and reads the stored IAB TCF bit strings. gatherConsent refreshes
 * consent info, shows the form if needed and reports to one listener, while canRequestAds asks UMP
 * directly. hasMinimalConsent and hasFullConsent read four IABTCF_ strings, take the vendor
 * consent and legitimate-interest bits at position 755, and test purpose lists through isBitSet,
 * hasPurposeConsents and hasLegitimateConsents.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.extensions.ParameterCheckKt;
import collections.CollectionUtils;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import consent.ConsentHelper;
import android.app.Activity;
import android.preference.PreferenceManager;
import com.google.android.ump.ConsentRequestParameters;
import gathering.ConsentGatheringListener;

import java.util.List;

public final class ConsentManager {

    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(context);
        ParameterCheckKt.checkNotNullExpressionValue(information, "getConsentInformation(...)");
        this.consentInformation = information;
    }

    /**
     * Static callers get their manager through consentHelper.getManager rather than by calling the
     * constructor.
     */
    public static ConsentManager getInstance(Context context) {
        return consentHelper.getManager(context);
    }

    public static boolean canRequestAds(Context context) {
        return getInstance(context).consentInformation.canRequestAds();
    }

    /**
     * Updates the consent information, shows the form when one is required and then tells the
     * listener, with the form or request error if there was one.
     */
    public final void gatherConsent(Activity activity, ConsentGatheringListener listener) {
        // After a successful update, the form is loaded and shown only if UMP requires it, and its
        // dismissal reaches the listener through ConsentFormDismissAdapter. If the update fails,
        // the listener gets the request's FormError directly.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissAdapter(listener)),
                listener::onConsentGatheringComplete);
    }

    public static boolean hasMinimalConsent(Context context) {
        ParameterCheckKt.checkNotNullParameter(context, "context");
        // Missing keys read as empty strings and any null is replaced by an empty string, so an
        // absent string makes each of its bit tests false.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        if (purposeConsents == null) {
            purposeConsents = "";
        }
        String vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }
        String vendorLegitimateInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterests == null) {
            vendorLegitimateInterests = "";
        }
        String purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterests == null) {
            purposeLegitimateInterests = "";
        }
        boolean vendorConsent = isBitSet(755, vendorConsents);
        boolean vendorLegitimateInterest = isBitSet(755, vendorLegitimateInterests);
        // Minimal consent needs purpose 1 consented plus the vendor consent bit, and each of
        // purposes 2, 7, 9 and 10 covered by consent or by legitimate interest. Example: purpose
        // consents 1111111111 with the vendor consent bit set passes. With 1000000000 and no
        // legitimate interests, it fails at purpose 2.
        return hasPurposeConsents(purposeConsents, CollectionUtils.singletonList(Integer.valueOf(1)), vendorConsent)
                && hasLegitimateConsents(
                CollectionUtils.listOf(new Integer[]{Integer.valueOf(2), Integer.valueOf(7), Integer.valueOf(9),
                        Integer.valueOf(10)}),
                purposeConsents, purposeLegitimateInterests, vendorConsent, vendorLegitimateInterest);
    }

    public static boolean hasFullConsent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        String purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        if (purposeConsents == null) {
            purposeConsents = "";
        }
        String vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "");
        if (vendorConsents == null) {
            vendorConsents = "";
        }
        String vendorLegitimateInterests = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        if (vendorLegitimateInterests == null) {
            vendorLegitimateInterests = "";
        }
        String purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        if (purposeLegitimateInterests == null) {
            purposeLegitimateInterests = "";
        }
        boolean vendorConsent = isBitSet(755, vendorConsents);
        boolean vendorLegitimateInterest = isBitSet(755, vendorLegitimateInterests);
        // Full consent differs from minimal consent only in also requiring purposes 3 and 4 to be
        // consented. For example, 1100000000 fails here at purpose 3, whatever the vendor bits
        // are.
        return hasPurposeConsents(purposeConsents,
                CollectionUtils.listOf(new Integer[]{Integer.valueOf(1), Integer.valueOf(3), Integer.valueOf(4)}),
                vendorConsent)
                && hasLegitimateConsents(
                CollectionUtils.listOf(new Integer[]{Integer.valueOf(2), Integer.valueOf(7), Integer.valueOf(9),
                        Integer.valueOf(10)}),
                purposeConsents, purposeLegitimateInterests, vendorConsent, vendorLegitimateInterest);
    }

    // True when the 1-based position in the bit string is set to '1'
    public static boolean isBitSet(int position, String bits) {
        // Position must be at least 1: a length is never negative, so position 0 passes the length
        // test and charAt(-1) throws. Example: isBitSet(3, "1101") reads index 2, which is '0', so
        // it returns false; isBitSet(5, "1101") is false because the string is too short.
        return bits.length() >= position && bits.charAt(position - 1) == '1';
    }

    public static boolean hasPurposeConsents(String purposeConsents, List<Integer> list, boolean vendorConsent) {
        // Every listed purpose must be set; an empty list passes, and then the result is just
        // vendorConsent.
        for (Number number : list) {
            if (!isBitSet(number.intValue(), purposeConsents)) {
                return false;
            }
        }
        return vendorConsent;
    }

    // Each purpose needs either legitimate interest or consent, together with the vendor's matching flag
    public static boolean hasLegitimateConsents(List<Integer> list, String purposeConsents,
                                                String purposeLegitimateInterests, boolean vendorConsent,
                                                boolean vendorLegitimateInterest) {
        for (Number number : list) {
            int intValue = number.intValue();
            // && binds tighter than ||, so a purpose passes on legitimate interest with the vendor
            // LI bit, or on consent with the vendor consent bit. An empty list returns true.
            if (isBitSet(intValue, purposeLegitimateInterests) && vendorLegitimateInterest
                    || isBitSet(intValue, purposeConsents) && vendorConsent) {
                continue;
            }
            return false;
        }
        return true;
    }

    // ─── STATIC INSTANCE ──────────────
    public static volatile ConsentManager instance;
    /**
     * Helper whose getManager supplies the ConsentManager used by getInstance and by the consent
     * listeners in this package.
     */
    public static final ConsentHelper consentHelper = new ConsentHelper();
}
