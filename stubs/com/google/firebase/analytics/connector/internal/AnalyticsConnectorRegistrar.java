// Stand-in for Firebase's analytics connector registrar (Firebase is an outside service).
package com.google.firebase.analytics.connector.internal;

import app.containers.Container;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(Container container) {
        // Ignores the container and returns a registrar; Firebase's lambda builds an analytics
        // connector from it.
        return new AnalyticsConnectorRegistrar();
    }
}
