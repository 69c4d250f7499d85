package options;

/**
 * Options a connection is applied with.
 */
public final class ConnectionOptions {
}
