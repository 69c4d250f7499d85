/*
 * Guards a single file. The constructor registers the file's absolute path in a process-wide set
 * under a lock and fails if the path is already there. await reads the file into mailbox as Held,
 * or as Waiting on an IOException. release writes a Release's value and completes its ack. mailbox
 * is a StateFlow, so observers see only the latest state, not every step.
 */
package app.util

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A file held by one owner at a time: acquiring reads it, releasing writes the new value. Its
 * state is in mailbox: Empty, Held, Waiting (the read failed) or Failed (closed).
 */
internal class Session(private val path: File) {
    val mailbox = MutableStateFlow<Any?>(Empty)

    init {
        synchronized(lock) {
            // check throws IllegalStateException, so creating a second Session for the same
            // absolute path fails in its constructor.
            check(sessions.add(path.absolutePath)) { "There are multiple sessions active for the same file: $path" }
        }
    }

    fun file(): File = path

    /** Reads the file; a missing file reads as empty text. */
    suspend fun await() {
        mailbox.value = try {
            Held(if (path.exists()) path.readText() else "")
        } catch (e: IOException) {
            Waiting(e)
        }
    }

    /**
     * Writes the released value, then hands it back through the event's ack. A closed session
     * writes nothing and fails the ack with its error.
     */
    suspend fun release(event: Release) {
        (mailbox.value as? Failed)?.let {
            // A Failed state wins over any write: the file is left untouched, and whoever awaits
            // ack gets the stored error.
            event.ack.completeExceptionally(it.error)
            return
        }
        try {
            path.writeText(event.value)
            // mailbox changes only after the write succeeds, so a failed write leaves the previous
            // state in place.
            mailbox.value = Held(event.value)
            event.ack.complete(event.value)
        } catch (e: IOException) {
            event.ack.completeExceptionally(e)
        }
    }

    companion object {
        /**
         * Shared by all instances, so adding and checking paths is a single critical section
         * across every Session.
         */
        val lock = Any()
        val sessions = mutableSetOf<String>()
    }
}

/** Not read yet. */
internal object Empty

/** Read and held with value. */
internal class Held(val value: String)

/** The last read failed with error. */
internal class Waiting(val error: Throwable)

/** Closed for good. */
internal class Failed(val error: Throwable)

/** Asks to read the session; lastSeen = the state the sender last saw. */
internal class Acquire(val lastSeen: Waiting?)

/** Writes value; ack completes once written. */
internal class Release(val value: String, val ack: CompletableDeferred<String> = CompletableDeferred())
