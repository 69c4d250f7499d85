/*
 * Creates the shared ConsentManager in ConsentManager.instance on first use. It checks once
 * outside and again inside a lock on this helper, so only one manager is built.
 */
package consent;

import android.content.Context;

import app.ads.ConsentManager;

/**
 * Gives the one ConsentManager, created on first use.
 */
public final class ConsentHelper {
    /**
     * Only the first call's context is used; later calls get the existing manager whatever context
     * they pass.
     */
    public final ConsentManager getManager(Context context) {
        ConsentManager manager = ConsentManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = ConsentManager.instance;
                if (manager == null) {
                    manager = new ConsentManager(context);
                    ConsentManager.instance = manager;
                }
            }
        }
        return manager;
    }
}
