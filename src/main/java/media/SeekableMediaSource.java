package media;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * A property (KProperty) that can also be called with its receiver (Function1).
 */
public interface SeekableMediaSource extends KProperty, Function1 {
}
