package app.topics

import core.Executor

/**
 * Holds the executor that answers topics requests.
 */
class RequestHost(val executor: Executor)
