/*
 * One lambda class whose kind field picks among three jobs: kind 0 builds the DataStore file for a
 * DataStoreDelegate, kind 1 removes a path's row from the external MediaStore files table, and any
 * other kind posts a callback runner to an activity's UI thread. invoke returns the File for kind
 * 0 and Unit for the rest, which it routes through execute.
 */
package app.datastore;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.files.BooleanCallbackRunner;

import app.files.StorageUtils;

import kotlin.Unit;

import app.extensions.ParameterCheckKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DataStoreFileTask extends Lambda implements Function0 {
    public final int kind;
    public final Context context;
    /**
     * Its type depends on kind: a DataStoreDelegate for 0, a file path String for 1, a Function1
     * otherwise.
     */
    public final Object payload;

    public DataStoreFileTask(int i, Context context, Object obj) {
        super(0);
        this.kind = i;
        this.context = context;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Context context = this.context;
                ParameterCheckKt.checkNotNullExpressionValue(context, "applicationContext");
                String str = ((DataStoreDelegate) this.payload).name;
                ParameterCheckKt.checkNotNullParameter(str, "name");
                // The name is joined with the preferences suffix and then with the datastore
                // folder by concat, and the result is resolved against the app's files directory.
                String fileName = ParameterCheckKt.concat(".preferences_pb", str);
                ParameterCheckKt.checkNotNullParameter(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), ParameterCheckKt.concat(fileName, "datastore/"));
            case 1:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public final void execute() {
        int kind = this.kind;
        Object payload = this.payload;
        Context context = this.context;
        switch (kind) {
            case 1:
                try {
                    String[] strArr = {(String) payload};
                    ContentResolver contentResolver = context.getContentResolver();
                    ArrayList arrayList = StorageUtils.SD_CARD_PATHS;
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    ParameterCheckKt.checkNotNullExpressionValue(contentUri, "getContentUri(...)");
                    // Deletes rows whose _data column matches the path exactly; when no row
                    // matches, delete just returns 0.
                    contentResolver.delete(contentUri, "_data = ?", strArr);
                } catch (Exception ignored) {
                    // Failures while removing the media entry are ignored.
                }
                return;
            default:
                // Requires the context to be an Activity; any other context fails this cast.
                Activity activity = (Activity) context;
                Function1 listener = (Function1) payload;
                activity.runOnUiThread(new BooleanCallbackRunner(6, listener));
                return;
        }
    }

    /**
     * Shortcut for kind 1: removes the MediaStore entry for the given path using the activity's
     * content resolver.
     */
    public DataStoreFileTask(String str, Activity activity) {
        super(0);
        this.kind = 1;
        this.payload = str;
        this.context = activity;
    }
}
