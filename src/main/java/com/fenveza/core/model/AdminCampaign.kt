package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * No caller reads or sets a field of this body yet; unknown keys are ignored when it is decoded.
 */
@Serializable
class AdminCampaign
