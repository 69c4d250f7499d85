/*
 * Pairs a coroutine Mutex with an optional Subscriber as a value object. Two instances are equal
 * when both the mutex and the subscriber match, and the hash mixes both.
 */
package session;

import app.extensions.ParameterCheckKt;
import subscription.Subscriber;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

public final class MutexDependency {

    public final Mutex mutex;
    public Subscriber subscriber;

    /**
     * subscriber starts null and may be set later through the public field.
     */
    public MutexDependency(MutexImpl mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MutexDependency)) {
            return false;
        }
        Mutex mutex = this.mutex;
        MutexDependency dependency = (MutexDependency) o;
        Mutex dependencyMutex = dependency.mutex;
        if (!ParameterCheckKt.areEqual(mutex, dependencyMutex)) {
            return false;
        }
        Subscriber subscriber = this.subscriber;
        Subscriber otherSubscriber = dependency.subscriber;
        if (!ParameterCheckKt.areEqual(subscriber, otherSubscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a mutex hash of 7 with a null subscriber gives 7 * 31 + 0 = 217. subscriber is
        // part of the hash, so changing it while the object sits in a hash-based collection
        // changes its hash.
        int hashCode = mutex.hashCode();
        int result = hashCode * 31;
        Subscriber subscriber = this.subscriber;
        int hash = subscriber == null ? 0 : subscriber.hashCode();
        return result + hash;
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ')';
    }
}
