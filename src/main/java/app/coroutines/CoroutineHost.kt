/*
 * Wraps one Manager. Its suspend functions must be called from a coroutine, and load reports the
 * status as an Int.
 */
package app.coroutines

import android.net.Uri
import android.view.InputEvent

/**
 * Holds the ad measurement manager the coroutine wrappers call.
 */
class CoroutineHost(val manager: Manager) {
    /** The measurement calls: a source click, the API status, a trigger open. */
    interface Manager {
        suspend fun click(uri: Uri, event: InputEvent?)
        suspend fun load(): Int
        suspend fun openUri(uri: Uri)
    }
}
