/*
 * Implements StorageDocument through content resolver queries. The name and MIME type come through
 * DocumentQueries, existence is a row count, and listing asks the provider for a tree document's
 * children. Query failures are absorbed, so an unreadable document answers null, false or an empty
 * array.
 */
package documents;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import queries.DocumentQueries;

import java.util.ArrayList;

/**
 * A document reached by its uri. kind 0 is a single document, kind 1 a document inside a granted
 * tree, whose children can be listed.
 */
public final class UriDocument extends StorageDocument {
    public final Context context;
    public final Uri uri;
    /**
     * With 0, listFiles returns nothing; any other value enables listing.
     */
    public final int kind;

    public UriDocument(Context context, Uri uri, int kind) {
        this.context = context;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public String getName() {
        // Null when the row or column is missing or when the query fails.
        return DocumentQueries.queryString(context, uri, "_display_name");
    }

    @Override
    public boolean exists() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"document_id"}, null, null, null);
            // Any row means the document exists. A null cursor, an empty result or any exception
            // gives false.
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean isDirectory() {
        // A null or different MIME type gives false, because equals is called on the constant.
        return "vnd.android.document/directory".equals(DocumentQueries.queryString(context, uri, "mime_type"));
    }

    @Override
    public StorageDocument[] listFiles() {
        ArrayList<StorageDocument> children = new ArrayList<>();
        // A single document (kind 0) gets an empty array without any query.
        if (kind != 0) {
            ContentResolver resolver = context.getContentResolver();
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
            Cursor cursor = null;
            try {
                cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    // Each child id becomes a tree-based uri with kind 1, so children can be
                    // listed in turn.
                    children.add(new UriDocument(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)), 1));
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return children.toArray(new StorageDocument[0]);
    }
}
