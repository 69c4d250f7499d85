package media;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * A property (KProperty) that can also be called with no argument (Function0).
 */
public interface PositionedMediaSource extends KProperty, Function0 {
}
