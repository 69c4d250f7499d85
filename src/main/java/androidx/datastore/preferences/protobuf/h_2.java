package androidx.datastore.preferences.protobuf;

/**
 * Default executor object of the main handler settings; kind tells its role.
 */
public final class h_2 {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }
}
