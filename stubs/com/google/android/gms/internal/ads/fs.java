// Stand-in for the Google Mobile Ads SDK's internal background executor (not served by any registry).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class fs {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
