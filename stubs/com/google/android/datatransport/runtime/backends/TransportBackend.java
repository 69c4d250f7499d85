// Stand-in for the Firebase transport backend (Firebase is an outside service): every batch is accepted.
package com.google.android.datatransport.runtime.backends;

public final class TransportBackend {
    public int batchesSent;

    public boolean send(Iterable events) {
        batchesSent++;
        return true;
    }
}
