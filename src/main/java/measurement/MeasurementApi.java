/*
 * Lists the analytics calls: events, user id and properties, conditional properties, consent
 * defaults, screen info and ids. Implementations supply all behavior.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement calls an analytics connector makes.
 */
public interface MeasurementApi {
    void removeConditionalUserProperty(String uri);

    long getTimestamp();

    String getAppInstanceId();

    void logEvent(String origin, String event, Bundle params);

    /**
     * Returns a raw List; the element types are set by the implementation.
     */
    List getConditionalUserProperties(String origin, String prefix);

    String getCurrentScreenName();

    String getCurrentScreenClass();

    void setConsentDefaults(Bundle consentDefaults);

    String getGmpAppId();

    /**
     * Returns a raw Map; its key and value types are set by the implementation.
     */
    Map getUserProperties(String origin, String prefix, boolean userProps);

    void setConditionalUserProperty(String origin, String prefix, Bundle conditionalUserProperty);

    int getMaxUserProperties(String appId);

    void setUserId(String userId);
}
