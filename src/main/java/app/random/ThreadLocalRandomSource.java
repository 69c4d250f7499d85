package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.extensions.ParameterCheckKt;
import app.platform.PlatformRandomBase;

public final class ThreadLocalRandomSource extends PlatformRandomBase {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        ParameterCheckKt.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
