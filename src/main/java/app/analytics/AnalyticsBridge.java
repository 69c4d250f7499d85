/*
 * Implements MeasurementApi by forwarding each call to one delegate that is fixed at construction.
 * The write methods build a new task object from their arguments and pass it to delegate.f,
 * returning nothing. The string getters create a fresh r0_2 and pass it to Helpers.requestBundle
 * with an int selector and a long argument. They then convert the result through r0_2.Y with
 * String.class and cast it to String. The counts, lists and maps come straight back from other
 * delegate methods, and the delegate is the only state kept between calls.
 */
package app.analytics;

import android.os.Bundle;

import app.util.Helpers;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.r1_2;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

/**
 * Adapts MeasurementApi onto delegate. Write calls build a task object and hand it to delegate.f;
 * the string getters read through Helpers.requestBundle and r0_2.Y.
 */
public final class AnalyticsBridge implements MeasurementApi {
    /**
     * Assigned once and never replaced, so every call on this object goes to the same delegate.
     */
    public final f1_2 delegate;

    public AnalyticsBridge(f1_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void removeConditionalUserProperty(String uri) {
        f1_2 analytics = delegate;
        // Calling getClass() throws NullPointerException when delegate is null, so the failure
        // happens before any task object is built.
        analytics.getClass();
        // Passes the same argument shape as setUserId, but with a trailing 1 instead of 0, so the
        // two calls build different l1_2 variants.
        analytics.f(new l1_2(analytics, uri, 1));
    }

    @Override
    public long getTimestamp() {
        return delegate.b();
    }

    @Override
    public String getAppInstanceId() {
        f1_2 analytics = delegate;
        analytics.getClass();
        // Uses selector 0 and 50L, a tenth of the 500L that the other three string getters pass.
        return (String) r0_2.Y(Helpers.requestBundle(analytics, new r0_2(), 0, 50L), String.class);
    }

    @Override
    public void logEvent(String origin, String event, Bundle params) {
        f1_2 analytics = delegate;
        analytics.getClass();
        analytics.f(new j1_2(analytics, origin, event, params, 1));
    }

    @Override
    public List getConditionalUserProperties(String origin, String prefix) {
        return delegate.d(origin, prefix);
    }

    @Override
    public String getCurrentScreenName() {
        f1_2 analytics = delegate;
        analytics.getClass();
        // Follows the same path as getAppInstanceId, but with selector 4 and 500L.
        return (String) r0_2.Y(Helpers.requestBundle(analytics, new r0_2(), 4, 500L), String.class);
    }

    @Override
    public String getCurrentScreenClass() {
        f1_2 analytics = delegate;
        analytics.getClass();
        // Follows the same path, with selector 2 and 500L.
        return (String) r0_2.Y(Helpers.requestBundle(analytics, new r0_2(), 2, 500L), String.class);
    }

    @Override
    public void setConsentDefaults(Bundle consentDefaults) {
        f1_2 analytics = delegate;
        analytics.getClass();
        analytics.f(new h1_2(analytics, consentDefaults, 0));
    }

    @Override
    public String getGmpAppId() {
        f1_2 analytics = delegate;
        analytics.getClass();
        // Follows the same path, with selector 1 and 500L.
        return (String) r0_2.Y(Helpers.requestBundle(analytics, new r0_2(), 1, 500L), String.class);
    }

    @Override
    public Map getUserProperties(String origin, String prefix, boolean userProps) {
        return delegate.e(origin, prefix, userProps);
    }

    @Override
    public void setConditionalUserProperty(String origin, String prefix, Bundle conditionalUserProperty) {
        f1_2 analytics = delegate;
        analytics.getClass();
        analytics.f(new r1_2(analytics, origin, prefix, conditionalUserProperty));
    }

    @Override
    public int getMaxUserProperties(String appId) {
        return delegate.a(appId);
    }

    @Override
    public void setUserId(String userId) {
        f1_2 analytics = delegate;
        analytics.getClass();
        // Trailing 0 picks the other l1_2 variant; removeConditionalUserProperty passes 1.
        analytics.f(new l1_2(analytics, userId, 0));
    }
}
