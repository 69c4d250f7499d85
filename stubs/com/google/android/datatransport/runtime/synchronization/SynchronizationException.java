// Stand-in for the Firebase transport runtime's lock-timeout exception (Firebase is an outside service).
package com.google.android.datatransport.runtime.synchronization;

public final class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
