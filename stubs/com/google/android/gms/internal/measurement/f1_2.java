// Stand-in for Firebase/Play Services measurement's SDK core (outside service): runs each task at once, keeps nothing.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class f1_2 {
    public void f(Runnable task) {
        task.run();
    }

    public long b() {
        return System.currentTimeMillis();
    }

    public List d(String origin, String prefix) {
        return Collections.emptyList();
    }

    public Map e(String origin, String prefix, boolean userProps) {
        return Collections.emptyMap();
    }

    public int a(String appId) {
        return 25;
    }
}
