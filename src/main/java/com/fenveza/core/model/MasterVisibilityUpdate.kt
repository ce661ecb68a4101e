/*
 * Serializable payload with one flag that hides or shows a master.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterVisibilityUpdate(val hidden: Boolean)
