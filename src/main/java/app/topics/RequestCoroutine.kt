/*
 * Hands one Topics request to the host's executor and returns its result.
 */
package app.topics

import app.topics.api.TopicsRequest
import app.topics.api.TopicsResult

class RequestCoroutine(
    val host: RequestHost,
    val request: TopicsRequest
) {
    suspend fun run(): TopicsResult =
        host.executor.execute(request)
}
