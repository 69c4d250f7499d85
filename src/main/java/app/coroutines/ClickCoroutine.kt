/*
 * Hands a URI and optional input event to the host manager's click.
 */
package app.coroutines

import android.net.Uri
import android.view.InputEvent

class ClickCoroutine(
    val host: CoroutineHost,
    val uri: Uri,
    val event: InputEvent?
) {
    suspend fun run() {
        host.manager.click(uri, event)
    }
}
