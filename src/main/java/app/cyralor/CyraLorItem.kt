package app.cyralor

/** One top service of the statistics: its name, completed visits and the income text. */
internal data class CyraLorItem(val title: String, val count: Int, val details: String)
