/*
 * Holds the suspended state of DependencyResolver.resolve: the previous value, the state word, the
 * current key, maps, iterator and mutex survive between suspension points.
 */
package session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class DependencyContinuation extends ContinuationImpl {

    public Object previous;
    public int state;

    public Object input;
    public DependencyKey currentKey;

    public Map dependencies;
    public Map results;
    public Iterator iterator;
    public Mutex currentMutex;
    public final DependencyResolver owner;
    public DependencyContinuation(DependencyResolver owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // invokeSuspend keeps the resumed value in input, sets the sign bit of state, and
        // re-enters resolve with this same frame.
        input = data;
        state |= Integer.MIN_VALUE;
        return owner.resolve(this);
    }
}
