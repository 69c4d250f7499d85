/*
 * Runs the host manager's load and returns whatever it returns.
 */
package app.coroutines

class LoaderCoroutine(
    val host: CoroutineHost
) {
    suspend fun run() =
        host.manager.load()
}
