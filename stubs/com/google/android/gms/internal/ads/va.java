// Stand-in for the Google Mobile Ads SDK's internal activity tracker (not served by any registry).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class va implements Application.ActivityLifecycleCallbacks {
    public Activity a;
    public Application b;
    public boolean r;
    public Long s;
    public final List<wa> listeners = new ArrayList<>();

    public final void a(wa callback) {
        listeners.add(callback);
    }

    public final void b(ty event) {
        for (wa listener : new ArrayList<>(listeners)) {
            listener.a(event);
        }
    }

    public final void c(Activity activity) {
        a = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        c(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        c(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        c(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (a == activity) {
            a = null;
        }
    }
}
