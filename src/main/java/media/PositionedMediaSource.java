package media;

import events.Callback;
import kotlin.reflect.KProperty;

/**
 * Media source that also implements the events Callback.
 */
public interface PositionedMediaSource extends KProperty, Callback {
}
