/*
 * Checks ChannelWorker, Session, StateCollector and CallbackHandler working together on a channel
 * of messages. A worker takes messages from an unlimited channel and hands each one to a handler
 * until its AtomicInteger count runs out. StateCollector applies Acquire and Release messages to a
 * Session backed by a file. CallbackHandler closes a session with an error, after which releases
 * fail.
 */
package app.util

import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionWorkerTest {

    @Test
    fun workerStopsWhenTheCountReachesZero() = runBlocking {
        val channel = Channel<Any?>(Channel.UNLIMITED)
        listOf(1, 2, 3).forEach { channel.send(it) }
        val handled = mutableListOf<Any?>()
        // A count of 2 lets the worker handle exactly two messages and stop, leaving the third
        // unread in the channel.
        ChannelWorker(this, { handled.add(it) }, channel, AtomicInteger(2)).run()
        assertEquals(listOf<Any?>(1, 2), handled)
        assertEquals(3, channel.tryReceive().getOrNull())
    }

    @Test
    fun acquireReadsThenReleaseWritesInOrder() = runBlocking {
        val file = File.createTempFile("session", ".txt").apply { writeText("old") }
        val session = Session(file)
        val release = Release("new")
        val channel = Channel<Any?>(Channel.UNLIMITED)
        // The acquire goes in first, and the count of 2 covers it and the release.
        channel.send(Acquire(null))
        channel.send(release)
        ChannelWorker(this, StateCollector(session), channel, AtomicInteger(2)).run()
        assertEquals("new", release.ack.await())
        assertEquals("new", file.readText())
        assertEquals("new", (session.mailbox.value as Held).value)
        // Session keeps a shared set of open file paths, and a session in use stays listed.
        assertTrue(Session.sessions.contains(file.absolutePath))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun completionClosesTheSessionAndFreesItsFile() = runBlocking {
        val file = File.createTempFile("session", ".txt")
        val session = Session(file)
        val error = IllegalStateException("closed")
        // Invoking the handler with an error puts the session in the Failed state holding that
        // same error and drops its path from the shared set.
        CallbackHandler(session, 0).invoke(error)
        assertSame(error, (session.mailbox.value as Failed).error)
        assertFalse(Session.sessions.contains(file.absolutePath))
        // A closed session takes no more writes: the release fails with its error.
        val release = Release("late")
        // The file keeps its empty content, and the session's state still holds the first error.
        StateCollector(session).invoke(release)
        assertEquals("", file.readText())
        assertSame(error, (session.mailbox.value as Failed).error)
        assertSame(error, release.ack.getCompletionExceptionOrNull())
    }
}
