/*
 * Supplies one shared factory that, when asked for a component, hands the container to
 * AnalyticsConnectorRegistrar and returns whatever that call builds.
 */
package app.analytics2;

import app.components.ComponentFactory;
import app.containers.Container;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public final class AnalyticsComponentFactory implements ComponentFactory {
    public static final AnalyticsComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @Override // app.components.ComponentFactory
    public final Object create(Container container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
