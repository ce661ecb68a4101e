/*
 * MasterPlaceTarget holds a kind string, a numeric id and a title as one value.
 */
package app.work.ui

data class MasterPlaceTarget(val kind: String, val id: Int, val title: String)
