/*
 * Reacts to events on a Session's mailbox state. An Acquire waits only while the state is Empty or
 * still the Waiting it last saw, and a Release is handed to the session.
 */
package app.util

internal class StateCollector(private val owner: Session) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        when (event) {
            is Acquire -> when (val s = owner.mailbox.value) {
                is Waiting -> if (s === event.lastSeen) owner.await()
                Empty -> owner.await()
                is Failed -> error("Can't read in final state.")
                else -> return
            }
            is Release -> owner.release(event)
            else -> return
        }
    }
}
