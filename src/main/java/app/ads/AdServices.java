/*
 * One shared instance gives access to a single AdUtilities object, made when the class loads.
 */
package app.ads;

import app.adsutil.AdUtilities;

/**
 * The ad services singleton, holding the ad utilities.
 */
public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtilities utilities = new AdUtilities();
}
