// Stand-in for Play Services tasks (com.google.android.gms.tasks.CancellationTokenSource).
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
