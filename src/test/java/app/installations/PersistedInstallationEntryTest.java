/*
 * Checks that a persisted installation entry copied through its builder keeps equality and hash
 * code, and that changing one builder field gives a different entry.
 */
package app.installations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import app.containers.Container;

public class PersistedInstallationEntryTest {

    @Test
    public void entryRoundTripsThroughItsBuilder() {
        PersistedInstallationEntry entry = new PersistedInstallationEntry("fid", RegistrationStatus.REGISTERED, "auth", "refresh", 3600L, 100L, null);
        assertEquals(entry, entry.toBuilder().build());
        assertEquals(entry.hashCode(), entry.toBuilder().build().hashCode());

        // toBuilder returns a Container whose fields are set directly before build; moving the
        // token creation time by one second must break equality.
        Container later = entry.toBuilder();
        later.tokenCreationEpochInSecs = 101L;
        assertNotEquals(entry, later.build());
    }
}
