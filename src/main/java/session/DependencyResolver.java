/*
 * Collects each registered dependency's subscriber while holding that dependency's mutex. resolve
 * is a suspending state machine: it keeps its progress (the iterator, the current key and mutex,
 * the result map) in a DependencyContinuation. A suspension on lock therefore resumes exactly
 * where it stopped.
 */
package session;

import java.util.HashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Holds the registered dependencies and resolves their subscribers, each read under its mutex.
 */
public final class DependencyResolver {
    /**
     * Maps DependencyKey to MutexDependency; HashMap order decides which mutex is taken first.
     */
    public final Map dependencies = new HashMap();

    /**
     * Suspending: returns the subscriber of every dependency by key, or COROUTINE_SUSPENDED while
     * waiting for a mutex (the continuation then re-enters here).
     */
    public final Object resolve(Continuation completion) {
        DependencyContinuation c;
        // A set high bit in state marks a re-entry of the same call; the bit is cleared before
        // state is read.
        if (completion instanceof DependencyContinuation && (((DependencyContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            c = (DependencyContinuation) completion;
            c.state -= Integer.MIN_VALUE;
        } else {
            c = new DependencyContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (c.state == 0) {
            // Rethrows if the continuation was resumed with a failure.
            ResultKt.throwOnFailure(c.input);
            c.dependencies = dependencies;
            c.results = new HashMap();
            c.iterator = dependencies.entrySet().iterator();
        } else {
            ResultKt.throwOnFailure(c.input);
            // Resumed once lock succeeded, so the mutex for currentKey is held; its subscriber is
            // read before the loop continues.
            readLocked(c);
        }
        while (c.iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) c.iterator.next();
            c.currentKey = (DependencyKey) entry.getKey();
            c.currentMutex = ((MutexDependency) entry.getValue()).mutex;
            // Set before locking, so a resumed call takes the else branch and reads this key.
            c.state = 1;
            if (c.currentMutex.lock(null, c) == suspended) {
                return suspended;
            }
            readLocked(c);
        }
        return c.results;
    }

    private static void readLocked(DependencyContinuation c) {
        try {
            MutexDependency dependency = (MutexDependency) c.dependencies.get(c.currentKey);
            // A missing subscriber throws IllegalStateException, and the finally still releases
            // the mutex.
            if (dependency.subscriber == null) {
                throw new IllegalStateException("Subscriber " + c.currentKey + " has not been registered.");
            }
            c.results.put(c.currentKey, dependency.subscriber);
        } finally {
            c.currentMutex.unlock(null);
        }
    }
}
