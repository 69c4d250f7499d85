/*
 * Holds an Android Context and an optional cache subdirectory name that the disk cache factory
 * reads. As a gs, its l passes that name, the given key and the context to AdUtilities.handle and
 * always returns true.
 */
package app.cache;

import android.content.Context;

import app.ads.AdServices;
import app.adsutil.AdUtilities;
import app.adsutil.UtilityHandler;

import com.google.android.gms.internal.ads.gs;

public final class CacheContext implements gs {
  public final Context context;
  public final String cacheName;

  public CacheContext(Context context, String str) {
    this.context = context;
    this.cacheName = str;
  }

  @Override
  public final boolean l(String key) {
    String directory = this.cacheName;
    AdUtilities utilities = AdServices.instance.utilities;

    UtilityHandler flag = AdUtilities.handler;
    Context ctx = this.context;

    AdUtilities.handle(directory, key, ctx);
    return true;
  }
}
