/*
 * Declares the suspending call that turns a TopicsRequest into a TopicsResult; subclasses supply
 * it.
 */
package core

import app.topics.api.TopicsRequest
import app.topics.api.TopicsResult

/**
 * Answers a topics request.
 */
abstract class Executor {
    abstract suspend fun execute(request: TopicsRequest): TopicsResult
}
