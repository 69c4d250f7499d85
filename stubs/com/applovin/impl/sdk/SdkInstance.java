// Stand-in for AppLovin's SDK instance (com.applovin.impl.sdk), which no registry here serves.
package com.applovin.impl.sdk;

/**
 * The running ad SDK; the stand-in holds nothing.
 */
public final class SdkInstance {
}
