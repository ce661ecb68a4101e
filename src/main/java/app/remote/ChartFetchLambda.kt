/*
 * Returns a suspend lambda that calls loadChart with both values and fixed 100, 30, 0.
 */
package app.remote

object ChartFetchLambda {
    fun fetchChart(source: CatalogRepository, first: Double, second: Double): suspend () -> Any? = {
        val api = source.api;
        api.loadChart(first, second, 100, 30, 0)
    }
}
