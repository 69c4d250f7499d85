package media;

import events.Listener;

/**
 * Media source that also implements the events Listener.
 */
public interface SeekableMediaSource extends MediaSource, Listener {
}
