package media;

import events.Listener;
import kotlin.reflect.KProperty;

/**
 * Media source that also implements the events Listener.
 */
public interface SeekableMediaSource extends KProperty, Listener {
}
