// Stand-in for Play Billing (its table of setup results, renamed here).
package billing;

public final class BillingResults {
    public static final BillingOutcome CONNECTED = new BillingOutcome(0);
    public static final BillingOutcome CONNECTING = new BillingOutcome(5);
    public static final BillingOutcome CLOSED = new BillingOutcome(5);
    public static final BillingOutcome UNAVAILABLE = new BillingOutcome(3);
    public static final BillingOutcome DISCONNECTED = new BillingOutcome(-1);

    private BillingResults() {
    }
}
