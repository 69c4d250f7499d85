/*
 * A single-method interface, so an implementer can be supplied as a lambda.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Told of each measurement event: its time, parameters, origin and name.
 */
public interface AnalyticsEventListener {
    void onEvent(long timestampMillis, Bundle params, String origin, String name);
}
