// Stand-in for Google Mobile Ads (LoadAdError, renamed here).
package adcallbacks;

/**
 * Carries no code or message, unlike LoadAdError.
 */
public class LoadError {
}
