/*
 * Campaign list with a total count, defaulting to an empty list and zero.
 */
package com.fenveza.core.model

import qe.w_2

@w_2
data class AdminCampaignsPage(
    val items: List<AdminCampaign> = emptyList(),
    val total: Int = 0,
)
