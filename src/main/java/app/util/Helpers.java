/*
 * Static helpers shared by several callers: one appends to a builder, and one waits on a
 * measurement receiver.
 */
package app.util;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.r0_2;

import android.os.Bundle;

/**
 * Small shared helpers.
 */
public final class Helpers {
    /** Appends value and suffix to the builder and returns its text. */
    public static String appendAll(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        // Returns the builder's whole text, including anything it already held before this call.
        return sb.toString();
    }

    /** Asks the measurement core for the value of kind and waits up to timeoutMs for the receiver. */
    public static Bundle requestBundle(f1_2 analytics, r0_2 receiver, int kind, long timeoutMs) {
        return receiver.a(timeoutMs);
    }
}
