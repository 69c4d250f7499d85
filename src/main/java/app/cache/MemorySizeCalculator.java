/*
 * Collects what memory cache sizing needs: the context, the ActivityManager, the display metrics
 * held in a Wrapper, and a size factor that depends on the Android version and on whether the
 * device is low-RAM.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.base.Wrapper;

public final class MemorySizeCalculator {

  /**
   * 4 below Android O (API 26), 1 on O and later.
   */
  public static final int defaultMultiplier = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;
  public final Context context;
  public final ActivityManager activityManager;
  public final Wrapper screenDimensions;
  public float memoryCacheSizeFactor = defaultMultiplier;

  public MemorySizeCalculator(Context context) {
    this.context = context;
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    screenDimensions = new Wrapper(context.getResources().getDisplayMetrics(), 17);
    // From O on, a low-RAM device gets factor 0. Below O the factor stays 4 whatever the RAM.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (activityManager.isLowRamDevice()) {
        memoryCacheSizeFactor = 0.0f;
      }
    }
  }
}
