package subscription;

/**
 * One change reported to a result listener.
 */
public final class ChangeEvent {
}
