/*
 * Wraps a session id as a value object whose equality, hash and text form depend only on that id.
 */
package session;

import app.extensions.ParameterCheckKt;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {

        // The id is checked before assignment; sessionId is final, so it cannot change afterwards.
        ParameterCheckKt.checkParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionDetails)) {
            return false;
        }
        String sessionId = this.sessionId;
        SessionDetails details = (SessionDetails) o;
        String detailsId = details.sessionId;
        if (!ParameterCheckKt.areEqual(sessionId, detailsId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the id's own hash, which matches equals: equal ids give equal hashes.
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + sessionId + ')';
    }

}
