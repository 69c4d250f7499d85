/*
 * A Kotlin Random whose numbers come from the calling thread's ThreadLocalRandom, fetched anew on
 * each getImpl call so threads never share one generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.extensions.ParameterCheckKt;
import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        ParameterCheckKt.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
