/*
 * Counts down media-scan completions that share one IntRef, and runs the completion action once
 * the count reaches zero.
 */
package app.files;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final Ref.IntRef pendingCount;
    public final Function0 onComplete;

    public MediaScanCallback(Ref.IntRef scanCounter, Function0 action) {
        this.pendingCount = scanCounter;
        this.onComplete = action;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        ParameterCheckKt.checkNotNullParameter(this.pendingCount, "$count");
        Ref.IntRef scanCounter = this.pendingCount;
        int i = scanCounter.element - 1;
        scanCounter.element = i;
        // Only the exact step to 0 fires, so the counter must start at the number of scanned
        // paths. For example, with 2 paths the count goes 2 → 1 → 0 and fires once. Extra
        // callbacks push it negative and never fire again.
        if (i == 0) {
            Function0 action = this.onComplete;
            if (action != null) {
                action.invoke();
            }
        }
    }
}
