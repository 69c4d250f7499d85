/*
 * Suspends while the host's manager opens the given URI.
 */
package app.coroutines

import android.net.Uri

class OpenUriCoroutine(
    val host: CoroutineHost,
    val uri: Uri
) {
    suspend fun run() {
        host.manager.openUri(uri)
    }
}
