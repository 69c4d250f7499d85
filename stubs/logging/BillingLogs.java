// Stand-in for Play Billing (its internal log records, renamed here).
package logging;

import billing.BillingOutcome;

public final class BillingLogs {
    private BillingLogs() {
    }

    public static String success(int operation) {
        return "operation " + operation + ": ok";
    }

    public static String failure(int reason, int operation, BillingOutcome result) {
        return "operation " + operation + ": reason " + reason + ", code " + result.responseCode;
    }
}
