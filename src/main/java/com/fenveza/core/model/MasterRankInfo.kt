/*
 * Pairs the current rank with its levels, both defaulting to empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterRankInfo(
    val rank: MasterRank = MasterRank(),
    val levels: List<MasterRankLevel> = emptyList(),
)
