/*
 * Reads one column from the first row of a content query, as a string or a long.
 * try-with-resources closes the cursor, and query exceptions reach the caller.
 */
package content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One column of a content uri's first row.
 */
public final class UriQueries {
    public static Object queryValue(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // A null cursor or an empty result gives null. The projection has a single column, so
            // index 0 is that column.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static long queryLong(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // Same lookup as queryValue, but an absent row gives 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }
}
