/*
 * Checks that TopicsProvider turns the platform's topics answer into the app's own TopicInfo list.
 * A shadow takes over TopicsManager.getTopics and answers every request with the same two topics.
 * The test runs a RequestCoroutine for one request through a RequestHost and compares the mapped
 * result.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.OutcomeReceiver
import app.topics.api.TopicInfo
import app.topics.api.TopicsProvider
import app.topics.api.TopicsRequest
import app.topics.api.TopicsResult
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TopicsProviderTest.ShadowTopicsManager::class])
class TopicsProviderTest {

    /** The device's topics service: answers every request with two topics. */
    @Implements(TopicsManager::class)
    class ShadowTopicsManager {
        @Implementation
        fun getTopics(request: GetTopicsRequest, executor: Executor, callback: OutcomeReceiver<GetTopicsResponse, Exception>) {
            // The answer is delivered through the executor the caller passed in, so it arrives on
            // whatever thread the provider chose.
            executor.execute { callback.onResult(GetTopicsResponse.Builder(listOf(Topic(2L, 5L, 10010), Topic(2L, 5L, 10230))).build()) }
        }
    }

    @Test
    fun platformTopicsMapToTopicInfo() = runBlocking {
        // The manager is built by reflection, with the application as its Context, and the shadow
        // then answers its getTopics calls.
        val manager = ReflectionHelpers.callConstructor(TopicsManager::class.java,
            ReflectionHelpers.ClassParameter.from(Context::class.java, org.robolectric.RuntimeEnvironment.getApplication()))
        // An empty anonymous subclass uses TopicsProvider as it stands.
        val host = RequestHost(object : TopicsProvider(manager) {})
        val result = RequestCoroutine(host, TopicsRequest("sdk")).run()
        // Each platform Topic's three numbers carry over to a TopicInfo in the same order, and the
        // two topics keep their positions.
        assertEquals(TopicsResult(listOf(TopicInfo(2L, 5L, 10010), TopicInfo(2L, 5L, 10230))), result)
    }
}
