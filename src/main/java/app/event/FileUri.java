/*
 * Immutable wrapper that stores one Uri exactly as passed, null included.
 */
package app.event;

import android.net.Uri;

public final class FileUri
{
    public final Uri uri;

    public FileUri(Uri uri)
    {
        super();
        this.uri = uri;
    }
}
