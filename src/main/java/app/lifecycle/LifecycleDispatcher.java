package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import targets.LifecycleTarget;
import app.util.Lists;

public final class LifecycleDispatcher implements LifecycleObserver {

    /**
     * Weak keys let listeners be collected without unregistering. Each callback iterates a
     * snapshot, so a listener may remove itself during the call.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());


    @Override
    public final void onStart() {

        for (LifecycleTarget observer : (ArrayList<LifecycleTarget>) Lists.snapshot((Set<LifecycleTarget>) listeners)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {

        for (LifecycleTarget observer : (ArrayList<LifecycleTarget>) Lists.snapshot((Set<LifecycleTarget>) listeners)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {

        for (LifecycleTarget observer : (ArrayList<LifecycleTarget>) Lists.snapshot((Set<LifecycleTarget>) listeners)) {
            observer.onDestroy();
        }
    }
}
