/*
 * Abstract document offering a name, an existence check, a directory test and a child listing.
 * UriDocument implements it over a content uri.
 */
package documents;

/**
 * A document of the storage access framework, the way androidx DocumentFile sees one.
 */
public abstract class StorageDocument {
    public abstract String getName();

    public abstract boolean exists();

    public abstract boolean isDirectory();

    public abstract StorageDocument[] listFiles();
}
