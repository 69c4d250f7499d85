/*
 * A plain event carrying one untyped message. Subscribers must cast it themselves.
 */
package app.ads;

/**
 * Posted when the user allows no ads and has not bought pro, so the consent dialog is offered.
 */
public final class ConsentUpdateEvent {
    public final Object message;

    public ConsentUpdateEvent(Object message) {
        this.message = message;
    }
}
