// Stand-in for Google Mobile Ads (AdLoadCallback, renamed here).
package adload;

import adcallbacks.LoadError;

public abstract class LoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdLoadFailed(LoadError error) {
    }
}
