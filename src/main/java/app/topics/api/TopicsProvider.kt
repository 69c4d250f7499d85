/*
 * Executes Topics requests through the platform TopicsManager. execute builds a GetTopicsRequest,
 * suspends until the platform callback resumes the coroutine, and turns each returned topic into a
 * TopicInfo. Subclasses may override buildRequest to set more than the SDK name.
 */
package app.topics.api

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import core.Executor
import executors.ModeExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver

abstract class TopicsProvider(
    val topicsManager: TopicsManager
) : Executor() {

    override suspend fun execute(request: TopicsRequest): TopicsResult =
        fetchTopics(request)

    private suspend fun fetchTopics(
        request: TopicsRequest
    ): TopicsResult {

        // The caller stays suspended until the continuation handed to the receiver is resumed with
        // the platform response.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                buildRequest(request),
                ModeExecutor(8),
                ContinuationReceiver(continuation)
            )
        }
        return TopicsResult(
            topics = response.topics.map {
                TopicInfo(
                    taxonomyVersion = it.taxonomyVersion,
                    modelVersion = it.modelVersion,
                    topicId = it.topicId
                )
            }
        )
    }

    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        val builder = GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
        return builder.build()
    }
}
