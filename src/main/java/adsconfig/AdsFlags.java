/*
 * Every flag value comes from the singleton's reader, which returns the flag's own default, so no
 * value ever differs from its default.
 */
package adsconfig;

import com.google.android.gms.internal.ads.ne;

/**
 * The ads flag values, read through reader (each flag gives its default).
 */
public final class AdsFlags {
    public static final AdsFlags instance = new AdsFlags();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object get(ne flag) {
            return flag.defaultValue;
        }
    }
}
