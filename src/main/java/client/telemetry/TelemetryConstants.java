/*
 * Declares the client telemetry Feature and a one-element array holding it.
 */
package client.telemetry;

import common.Feature;

public abstract class TelemetryConstants {

    /**
     * Feature for client telemetry.
     */
    public static final Feature CLIENT_TELEMETRY_API = new Feature("CLIENT_TELEMETRY");
    public static final Feature[] CLIENT_TELEMETRY_APIS = {CLIENT_TELEMETRY_API};
}
