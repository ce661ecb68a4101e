/*
 * Only the title has a lower bound. The body has a maximum of 2000 and no minimum constant.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminCampaignModelsKt {

    /** Границы черновика кампании рассылки. */
    public static final int ADMIN_CAMPAIGN_TITLE_MIN = 3;
    public static final int ADMIN_CAMPAIGN_TITLE_MAX = 120;
    public static final int ADMIN_CAMPAIGN_BODY_MAX = 2000;
}
