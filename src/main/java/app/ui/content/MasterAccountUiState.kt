/*
 * Collects what the master account screen shows into one immutable value: account, rank, policy,
 * visibility, chat, subscription, progress flags, errors, theme and dialog. As a data class, it
 * gets copy() and value equality.
 */
package app.ui.content

import app.britera.state.ErrorInfo
import com.fenveza.core.model.Account
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.MasterRank
import com.fenveza.core.model.MasterSubscriptionState
import com.fenveza.core.model.MasterVisibility
import com.fenveza.core.model.ThemeMode

/**
 * Failures go in four separate slots: error, actionError, chatError and outboxError. Clearing one
 * leaves the others as they were.
 */
data class MasterAccountUiState(
    val loading: Boolean,
    val account: Account?,
    val rank: MasterRank?,
    val worksCount: Int?,
    val policy: MasterPolicy?,
    val horizonExpanded: Boolean,
    val savingHorizon: Boolean,
    val policyNotice: String?,
    val visibility: MasterVisibility?,
    val chatEnabled: Boolean?,
    val savingChat: Boolean,
    val chatError: ErrorInfo?,
    val subscription: MasterSubscriptionState?,
    val outboxCount: Int,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loggedOut: Boolean,
    val todayIso: String,
    val themeMode: ThemeMode,
    val themeSheetVisible: Boolean,
    val dialog: MasterDialog?,
    val submitting: Boolean,
    val outboxError: String?,
)
