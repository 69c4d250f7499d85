/*
 * Immutable value record of one persisted installation: its id, registration status, auth and
 * refresh tokens, token lifetime and creation time in seconds, and an error string. toBuilder
 * copies every field into a new Container so a changed entry can be built from an existing one.
 * equals, hashCode and toString each cover all seven fields.
 */
package app.installations;

import app.util.Helpers;

import app.containers.Container;

public final class PersistedInstallationEntry {
    public static final int DEFAULT_INT = 0;
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    static {
        Container builder = new Container(14);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.build();
    }

    /**
     * registrationStatus is the one field that must be non-null, because equals and hashCode call
     * methods on it directly while the four strings are handled null-safely.
     */
    public PersistedInstallationEntry(String str, RegistrationStatus registrationStatus, String str2, String str3, long j, long j2, String str4) {
        this.firebaseInstallationId = str;
        this.registrationStatus = registrationStatus;
        this.authToken = str2;
        this.refreshToken = str3;
        this.expiresInSecs = j;
        this.tokenCreationEpochInSecs = j2;
        this.fisError = str4;
    }

    /**
     * Returns a new Container holding this entry's values; later changes to that Container leave
     * this entry as it is.
     */
    public final Container toBuilder() {
        Container builder = new Container();
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.registrationStatus = this.registrationStatus;
        builder.authToken = this.authToken;
        builder.refreshToken = this.refreshToken;
        builder.expiresInSecs = this.expiresInSecs;
        builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
        builder.fisError = this.fisError;
        return builder;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry persistedInstallationEntry = (PersistedInstallationEntry) obj;
            String str = this.firebaseInstallationId;
            // Fields are compared in declaration order and the first mismatch returns false.
            // Strings are compared null-safely, so two entries with a null authToken match on that
            // field.
            if (str == null ? persistedInstallationEntry.firebaseInstallationId == null : str.equals(persistedInstallationEntry.firebaseInstallationId)) {
                if (this.registrationStatus.equals(persistedInstallationEntry.registrationStatus)) {
                    String str2 = this.authToken;
                    if (str2 == null ? persistedInstallationEntry.authToken == null : str2.equals(persistedInstallationEntry.authToken)) {
                        String str3 = this.refreshToken;
                        if (str3 == null ? persistedInstallationEntry.refreshToken == null : str3.equals(persistedInstallationEntry.refreshToken)) {
                            if (this.expiresInSecs == persistedInstallationEntry.expiresInSecs && this.tokenCreationEpochInSecs == persistedInstallationEntry.tokenCreationEpochInSecs) {
                                String str4 = this.fisError;
                                String str5 = persistedInstallationEntry.fisError;
                                if (str4 == null ? str5 == null : str4.equals(str5)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i;
        String str = this.firebaseInstallationId;
        // Each step XORs the next field's hash into the running value and multiplies by 1000003,
        // and a null string contributes 0. This keeps hashCode consistent with equals, which
        // compares the same fields.
        int i2 = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        RegistrationStatus registrationStatus = this.registrationStatus;
        int hashCode = (i2 ^ registrationStatus.hashCode()) * 1000003;
        String str2 = this.authToken;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        long j = this.expiresInSecs;
        long j2 = this.tokenCreationEpochInSecs;
        String str4 = this.fisError;
        if (str4 != null) {
            i = str4.hashCode();
        } else {
            i = 0;
        }
        // Each long is folded to an int by XORing its high and low 32 bits. For example, an
        // expiresInSecs of 3600 has high bits 0 and contributes 3600.
        return ((((hashCode3 ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ i;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists every field by name in declaration order.
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append(this.registrationStatus);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append(this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append(this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        // fisError and the closing brace go to Helpers.appendAll, whose result is returned as the
        // text.
        return Helpers.appendAll(sb, this.fisError, "}");
    }
}
