// Stand-in for Google Mobile Ads (FullScreenContentCallback, renamed here).
package adcallbacks;

public abstract class FullScreenCallback {
    public void onClicked() {
    }

    public void onShowed() {
    }

    public void onDismissed() {
    }

    public void onShowFailed(AdFailure adError) {
    }
}
