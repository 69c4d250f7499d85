package media;

import events.Callback;

/**
 * Media source that also implements the events Callback.
 */
public interface PositionedMediaSource extends MediaSource, Callback {
}
