// Stand-in for Google Mobile Ads (OnInitializationCompleteListener, renamed here).
package initialization;

public interface InitListener {
    void onInitialized(InitStatus status);
}
