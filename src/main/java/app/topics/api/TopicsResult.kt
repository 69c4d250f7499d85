package app.topics.api

/** The topics a request got, as plain values. */
data class TopicsResult(val topics: List<TopicInfo>)

/** One topic: its taxonomy and model versions and its id. */
data class TopicInfo(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
