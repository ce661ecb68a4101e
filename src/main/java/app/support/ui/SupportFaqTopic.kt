package app.support.ui

/**
 * One FAQ entry: the id drives expansion and the icon; all three texts are searched.
 */
data class FaqTopic(val id: String, val title: String, val subtitle: String, val body: String)
