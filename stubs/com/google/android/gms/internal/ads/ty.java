// Stand-in for the Google Mobile Ads SDK's internal tracker event (not served by any registry).
package com.google.android.gms.internal.ads;

public final class ty {
}
