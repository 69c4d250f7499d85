/*
 * One callback whose kind argument tells the implementer how to read the Bundle that comes with
 * it.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Records what an event forwarder reports, by kind (2: watched event names, 3: whole events).
 */
public interface RenameRecordBinding {
    void record(int kind, Bundle bundle);
}
