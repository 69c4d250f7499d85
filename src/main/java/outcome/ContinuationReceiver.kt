/*
 * Bridges OutcomeReceiver callbacks into a suspended coroutine. Whichever callback arrives resumes
 * the continuation, either returning the result or throwing the error at the suspension point.
 */
package outcome

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the continuation with the platform call's result, or with its error.
 */
class ContinuationReceiver<R, E : Throwable>(private val continuation: Continuation<R>) : OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        continuation.resume(result)
    }

    override fun onError(error: E) {
        continuation.resumeWithException(error)
    }
}
