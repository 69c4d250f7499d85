/*
 * Keeps audio rows as ContentValues in a list and serves queries, updates and deletes against
 * them, so screens that read media can be tested. add puts each new row at the front, so a query
 * returns the most recently added rows first. update and delete find a row by id, taken from the
 * first selection argument or, when there are no arguments, from the end of the URI.
 */
package com.qualedex.mp3.music.audio.trimmer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Stands for the device's MediaStore in tests: audio rows kept in memory, newest first. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Public so that tests can add rows and check what renames and deletes did to them.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public void add(int id, String name, int dateAdded, int duration) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("_display_name", name);
        v.put("date_added", dateAdded);
        v.put("duration", duration);
        // Every row gets the same size of 1000.
        v.put("_size", 1000);
        rows.add(0, v);
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Only the requested columns come back, in projection order, and a column a row lacks
        // comes back as null. A projection must be given, since its length sizes each row.
        // Selection, arguments and sort order are ignored, so every row is returned.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues v : rows) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    private ContentValues find(Uri uri, String[] args) {
        // For example, arguments {"2"} or a URI ending in /2 both pick the row whose _id is 2.
        long id = args != null ? Long.parseLong(args[0]) : ContentUris.parseId(uri);
        for (ContentValues v : rows) if (v.getAsLong("_id") == id) return v;
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues row = find(uri, args);
        // An unknown id changes nothing and reports zero rows.
        if (row == null) return 0;
        // putAll overwrites only the given keys and leaves the row's other columns as they were.
        row.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // An unknown id gives null, which the list doesn't hold, so zero rows are reported.
        return rows.remove(find(uri, args)) ? 1 : 0;
    }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public String getType(Uri uri) { return "audio/wav"; }
}
