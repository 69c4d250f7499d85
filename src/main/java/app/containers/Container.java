/*
 * Fields are set one by one, and build copies them into a PersistedInstallationEntry.
 * registrationStatus is the only required value; it is checked both when it is set and at build
 * time.
 */
package app.containers;

import app.installations.PersistedInstallationEntry;
import app.installations.RegistrationStatus;

/**
 * Builder of a persisted installation entry, also the container components are built from.
 */
public final class Container {
    public String firebaseInstallationId;
    public RegistrationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String fisError;

    public Container() {
    }

    /**
     * The kind argument is not stored, so this constructor leaves every field unset, just like the
     * no-argument one.
     */
    public Container(int kind) {
    }

    public final void setRegistrationStatus(RegistrationStatus registrationStatus) {
        // Null is refused at once, so a status that has been set can never be cleared.
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.registrationStatus = registrationStatus;
    }

    public final PersistedInstallationEntry build() {
        // build fails until a status has been set. Every other field may stay null or 0.
        if (registrationStatus == null) {
            throw new IllegalStateException("Missing required properties: registrationStatus");
        }
        // The argument order must match the entry constructor: id, status, the two tokens, expiry,
        // creation time, error.
        return new PersistedInstallationEntry(firebaseInstallationId, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
    }
}
