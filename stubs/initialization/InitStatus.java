// Stand-in for Google Mobile Ads (InitializationStatus, renamed here).
package initialization;

/**
 * Has no adapter status map, unlike Google Mobile Ads.
 */
public class InitStatus {
}
