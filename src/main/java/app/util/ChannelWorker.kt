/*
 * Drains messages from a channel and hands each one in turn to a suspend handler. It stops once
 * the shared counter of pending messages reaches zero, or when the scope is cancelled.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger

class ChannelWorker internal constructor(
    private val scope: CoroutineScope,
    private val handler: suspend (Any?) -> Unit,
    private val channel: Channel<Any?>,
    private val remaining: AtomicInteger,
) {
    suspend fun run() {
        // The counter must be positive on entry, or the loop would run past zero.
        check(remaining.get() > 0)
        // Keep consuming until every pending message has been handled
        while (true) {
            // Checks for cancellation before each blocking receive.
            scope.ensureActive()
            val v = channel.receive()
            handler(v)
            if (remaining.decrementAndGet() == 0) return
        }
    }
}
