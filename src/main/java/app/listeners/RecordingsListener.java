package app.listeners;

/**
 * The page that owns the History list (HistoryFragment), as the list adapter holds it.
 */
public interface RecordingsListener {
}
