// Stand-in for Google Mobile Ads (AdError, renamed here).
package adcallbacks;

/**
 * Carries no code, message or domain, unlike AdError.
 */
public class AdFailure {
}
