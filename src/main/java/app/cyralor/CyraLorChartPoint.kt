/*
 * Holds one chart point: an axis label and its revenue value.
 */
package app.cyralor

internal data class CyraLorChartPoint(val label: String, val revenue: Int)
