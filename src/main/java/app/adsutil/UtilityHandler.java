package app.adsutil;

/**
 * The handler the ad utilities hand cache checks to.
 */
public final class UtilityHandler {
}
