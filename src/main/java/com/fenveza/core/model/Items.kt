/*
 * Serializable wrapper that holds a list under items; a missing key decodes as an empty list.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Items<T>(val items: List<T> = emptyList())
