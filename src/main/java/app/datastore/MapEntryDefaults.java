package app.datastore;

import androidx.datastore.preferences.protobuf.g2_2;
import androidx.datastore.preferences.protobuf.p0_2;

public abstract class MapEntryDefaults {
    public static final p0_2 mapEntry = new p0_2(g2_2.STRING, g2_2.MESSAGE, PreferenceValue.getDefaultInstance());
}
