// Stand-in for Firebase/Play Services measurement's result receiver (outside service): no answer arrives.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class r0_2 {
    public Bundle result;

    public Bundle a(long timeoutMs) {
        return result;
    }

    public static Object Y(Bundle bundle, Class type) {
        return bundle == null ? null : type.cast(bundle.get("r"));
    }
}
