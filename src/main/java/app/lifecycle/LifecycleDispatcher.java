/*
 * Forwards start, stop and destroy events to each glide Target in a weakly held set. Each event
 * walks the list that Lists.snapshot returns for that set and calls the same-named method on every
 * Target in it.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import app.util.Lists;

public final class LifecycleDispatcher implements LifecycleListener {

    /**
     * Holds Targets through a WeakHashMap, so an entry can vanish once nothing else references its
     * Target. Callers add and remove Targets on this public field directly.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap());


    @Override
    public final void onStart() {

        for (Target observer : (ArrayList<Target>) Lists.snapshot((Set<Target>) listeners)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {

        for (Target observer : (ArrayList<Target>) Lists.snapshot((Set<Target>) listeners)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {

        for (Target observer : (ArrayList<Target>) Lists.snapshot((Set<Target>) listeners)) {
            observer.onDestroy();
        }
    }
}
