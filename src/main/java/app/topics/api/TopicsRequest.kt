package app.topics.api

/** A topics request made for the named ads SDK. */
class TopicsRequest(val adsSdkName: String = "")
