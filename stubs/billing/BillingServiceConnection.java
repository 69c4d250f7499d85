// Stand-in for Play Billing (the client's service connection, renamed here).
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    private final BillingConnection client;
    private final BillingStateListener listener;

    public BillingServiceConnection(BillingConnection client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    // No Play Store service answers here, so a bound service is not usable either.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.state = 0;
        listener.onSetupFinished(BillingResults.UNAVAILABLE);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.state = 0;
        listener.onServiceDisconnected();
    }
}
