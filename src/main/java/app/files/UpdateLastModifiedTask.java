/*
 * Follow-up step after a rename. When the KEEP_LAST_MODIFIED preference is off, it stamps the new
 * path with the current time, both on the file and in MediaStore. It then calls deleteFileAsync
 * for the old path and posts true to the callback on the UI thread.
 */
package app.files;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import app.extensions.ParameterCheckKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;

public final class UpdateLastModifiedTask extends Lambda implements Function0 {
    public final Activity activity;
    public final String path;
    public final String oldPath;
    public final Function1 callback;

    public UpdateLastModifiedTask(Activity activity, String str, String str2, Function1 listener) {
        super(0);
        this.activity = activity;
        this.path = str;
        this.oldPath = str2;
        this.callback = listener;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        Activity activity = this.activity;
        ParameterCheckKt.checkNotNullParameter(activity, "<this>");
        String str = this.oldPath;
        // The preference defaults to true, so the timestamp update is skipped unless it was turned
        // off.
        if (!ParameterCheckKt.getPreferences(activity).getBoolean("KEEP_LAST_MODIFIED", true)) {
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList arrayList = StorageUtils.SD_CARD_PATHS;
            String str2 = this.path;
            String[] strArr = {str2};
            ParameterCheckKt.checkNotNullParameter(str2, "path");
            ContentValues contentValues = new ContentValues();
            // MediaStore's date_modified is in seconds while File uses milliseconds. For example,
            // 5123 ms becomes 5 s here by integer division.
            contentValues.put("date_modified", Long.valueOf(currentTimeMillis / 1000));
            new File(str2).setLastModified(currentTimeMillis);
            Uri contentUri = MediaStore.Files.getContentUri("external");
            ParameterCheckKt.checkNotNullExpressionValue(contentUri, "getContentUri(...)");
            try {
                // Rows are matched by a _data column equal to the path. A failed update is
                // ignored, so the steps below still run.
                activity.getContentResolver().update(contentUri, contentValues, "_data = ?", strArr);
            } catch (Exception unused) {
            }
        }
        StorageUtils.deleteFileAsync(activity, str);
        // Type 4 passes true whether or not the timestamp update succeeded.
        activity.runOnUiThread(new BooleanCallbackRunner(4, this.callback));
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
