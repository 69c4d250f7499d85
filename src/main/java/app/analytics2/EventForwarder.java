/*
 * Forwards analytics events to an EventTarget's binding in one of two modes fixed at construction.
 * In mode 0, only event names found in the target's allowedEvents set are passed on, possibly
 * replaced by a name computed from the reserved prefixes and names, and they are recorded under
 * code 2. In any other mode, each event whose str argument is non-null and whose name is not in
 * ReservedEvents.names is recorded under code 3 with its name, timestamp and parameters.
 */
package app.analytics2;

import android.os.Bundle;

import app.measurement.AnalyticsEventListener;
import app.measurement.EventConstants;
import app.measurement.RenameRecordBinding;
import app.sets.ReservedEventSet;
import app.targets.EventTarget;

import com.google.android.gms.internal.ads.er0;

import java.util.Set;

public final class EventForwarder implements AnalyticsEventListener {
    // 0 reports watched event names, any other value reports whole events
    public final int type;
    /**
     * Held as Object, but onEvent casts it to EventTarget in both modes, so any other type fails
     * there with ClassCastException.
     */
    public final Object target;

    public EventForwarder(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // app.measurement.AnalyticsEventListener
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                EventTarget eventTarget = (EventTarget) obj;
                if (((Set) eventTarget.allowedEvents).contains(str2)) {
                    Bundle bundle2 = new Bundle();
                    ReservedEventSet reservedEventSet = ReservedEvents.names;
                    String[] strArr = EventConstants.reservedPrefixes;
                    String[] strArr2 = EventConstants.reservedNames;
                    // A non-null result replaces the event name. On null, the original name is
                    // kept.
                    String sanitize = er0.F(str2, strArr, strArr2);
                    if (sanitize != null) {
                        str2 = sanitize;
                    }
                    bundle2.putString("events", str2);
                    ((RenameRecordBinding) eventTarget.binding).record(2, bundle2);
                    return;
                }
                return;
            default:
                // Events with a null str or a reserved name are dropped without recording
                // anything.
                if (str == null || ReservedEvents.names.contains(str2)) {
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("name", str2);
                // The timestamp is the listener's j argument, passed through unchanged.
                bundle3.putLong("timestampInMillis", j);
                bundle3.putBundle("params", bundle);
                ((RenameRecordBinding) ((EventTarget) obj).binding).record(3, bundle3);
                return;
        }
    }
}
