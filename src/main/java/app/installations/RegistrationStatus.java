/*
 * Five plain registration states with no data or behaviour attached.
 */
package app.installations;

/**
 * Where an installation stands with the installations backend.
 */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
