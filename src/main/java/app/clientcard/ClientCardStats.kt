package app.clientcard

/** Visit counters shown on a client card; [sinceYear] is null when unknown. */
data class ClientCardStats(
    val visits: Int,
    val canceled: Int,
    val noShows: Int,
    val sinceYear: Int?,
)
