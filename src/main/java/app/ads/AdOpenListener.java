/*
 * Receives the ad SDK initialization callback and reads OpenAdsManager's static initState when it
 * arrives.
 */
package app.ads;

import com.qualedex.mp3.music.audio.trimmer.adutils.OpenAdsManager;

import initialization.InitListener;
import initialization.InitStatus;

public final class AdOpenListener implements InitListener {
    @Override
    public final void onInitialized(InitStatus status) {
        int state = OpenAdsManager.initState;
    }
}
