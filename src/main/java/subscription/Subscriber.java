package subscription;

/**
 * A subscriber to session changes.
 */
public interface Subscriber {
}
