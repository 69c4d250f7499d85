/*
 * Immutable media entry whose equals and hashCode both cover all six fields, so records compare
 * and hash by value. A field added to one of these methods must be added to the other, or equal
 * records could hash differently.
 */
package app.event;

import app.extensions.ParameterCheckKt;
import hash.HashCodes;

public final class MediaRecord {
    public final int id;
    public final String title;
    public final String path;
    public final int time;
    public final int duration;
    public final int size;

    public MediaRecord(int mId, String mTitle, String mPath, int mTime, int mDuration, int mSize) {
        super();

        this.id = mId;
        this.title = mTitle;
        this.path = mPath;
        this.time = mTime;
        this.duration = mDuration;
        this.size = mSize;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaRecord)) {
            return false;
        } else {
            MediaRecord record = (MediaRecord) other;
            // The cheap int id is compared first. Title and path go through
            // ParameterCheckKt.areEqual; the remaining ints use ==.
            if (this.id != record.id) {
                return false;
            } else if (!ParameterCheckKt.areEqual(this.title, record.title)) {
                return false;
            } else if (!ParameterCheckKt.areEqual(this.path, record.path)) {
                return false;
            } else if (this.time != record.time) {
                return false;
            } else if (this.duration != record.duration) {
                return false;
            } else {
                return this.size == record.size;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. For example, id 2
        // starts at 62 before HashCodes.combine folds in the title.
        int result = this.id * 31;
        int titleHash = HashCodes.combine(this.title, result, 31);
        // Int overflow simply wraps, which does not harm hashing.
        return ((HashCodes.combine(this.path, titleHash, 31) + this.time) * 31 + this.duration) * 31 + this.size;
    }

    @Override
    public String toString() {
        return "Record(id=" + this.id + ", title=" + this.title + ", path=" + this.path + ", time=" + this.time + ", duration=" + this.duration + ", size=" + this.size + ")";
    }
}
