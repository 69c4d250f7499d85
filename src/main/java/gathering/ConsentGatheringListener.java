/*
 * Implemented by code that waits for consent gathering; it gets one FormError argument.
 */
package gathering;

import com.google.android.ump.FormError;

/**
 * Told once consent gathering ends; formError is null when it ended without error.
 */
public interface ConsentGatheringListener {
    void onConsentGatheringComplete(FormError formError);
}
