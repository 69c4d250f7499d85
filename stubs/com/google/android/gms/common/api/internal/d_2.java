// Stand-in for Play Services' connection callbacks interface (not served by any registry).
package com.google.android.gms.common.api.internal;

public interface d_2 {
}
