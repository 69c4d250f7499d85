// Stand-in for Play Services' connection-failed listener interface (not served by any registry).
package com.google.android.gms.common.api.internal;

public interface i_2 {
}
