package app.ui.content

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.FailedState
import app.remote.NoState
import app.remote.PendingCount
import app.remote.PendingResult
import app.remote.Synced
import app.remote.chatSetting
import app.remote.updateChatSetting
import app.remote.OutboxRepository
import app.remote.OutboxWorker2
import app.remote.PortfolioRepository
import app.remote.RequestPair
import app.remote.SubscriptionRepository
import app.remote.VisibilityRepository
import app.result.getOrNull
import app.session.ThemePrefs
import com.fenveza.core.model.Account
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.ThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
@Keep
class AppStateViewModel @Inject constructor(
  private val authRepository: AccountRepository,
  private val profileRepository: PortfolioRepository,
  private val visibilityRepository: VisibilityRepository,
  private val chatRepository: RequestPair,
  private val subscriptionRepository: SubscriptionRepository,
  private val outboxRepository: OutboxRepository,
  private val themePreferences: ThemePrefs
) : ViewModel() {
  private val mutableState = MutableStateFlow(
    MasterAccountUiState(
      loading = true,
      account = null,
      rank = null,
      subscription = null,
      policy = null,
      worksCount = null,
      horizonExpanded = false,
      savingHorizon = false,
      policyNotice = null,
      visibility = null,
      chatEnabled = null,
      savingChat = false,
      chatError = null,
      outboxCount = 0,
      error = null,
      actionError = null,
      loggedOut = false,
      themeSheetVisible = false,
      dialog = null,
      submitting = false,
      outboxError = null,
      todayIso = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
        Calendar.getInstance().time
      ),
      themeMode = ThemeMode.SYSTEM
    )
  )

  val state = mutableState.asStateFlow()

  private val outboxSync = OutboxWorker2(outboxRepository, authRepository)

  init {
    startLoading()
    viewModelScope.launch { refreshOutboxCount() }
    // This collection lasts as long as viewModelScope and changes only themeMode.
    viewModelScope.launch { themePreferences.themeModeFlow.collect { mode -> mutableState.update { it.copy(themeMode = mode) } } }
  }

  private suspend fun loadAccountState(account: Account) {
    // The account is stored first, so it stays in state even when the pricing lookup fails.
    mutableState.update { it.copy(account = account) }
    when (val rankResult = profileRepository.pricing()) {
      is Failure -> {
        // A pricing failure ends loading here, so rank and the later fields keep their previous
        // values.
        setResult(rankResult.error)
        return
      }
      is Success -> mutableState.update { it.copy(rank = rankResult.value.rank) }
    }

    val policyResult = profileRepository.policy()
    if (policyResult is Failure) {
      // Only session expiry stops the load; any other policy failure continues and leaves policy
      // null.
      val isSessionExpired = policyResult.error == SessionExpiredError
      if (isSessionExpired) {
        setResult(policyResult.error)
        return
      }
    }

    // The remaining lookups run inside the update, so they are repeated if the state changed meanwhile
    mutableState.update {
      // Each lookup failure becomes null here instead of an error.
      it.copy(
        loading = false,
        worksCount = profileRepository.countItems().getOrNull(),
        policy = policyResult.getOrNull(),
        visibility = visibilityRepository.getVisibility().getOrNull(),
        chatEnabled = chatRepository.chatSetting().getOrNull()?.enabled,
        subscription = subscriptionRepository.status().getOrNull(),
        todayIso = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
      )
    }
  }

  /**
   * Session expiry signs out rather than setting error; any other error is kept for display.
   */
  private fun setResult(error: ErrorInfo) {
    mutableState.update {
      if (error == SessionExpiredError) {
        it.copy(loading = false, loggedOut = true)
      } else {
        it.copy(loading = false, error = error)
      }
    }
  }

  fun startLoading() {
    // Earlier errors and notices are cleared so a reload does not show stale failures.
    mutableState.update { it.copy(loading = true, error = null, policyNotice = null, actionError = null, chatError = null) }
    viewModelScope.launch { loadAccount() }
  }


  private suspend fun loadAccount() {
    when (val result = authRepository.getAccount2()) {
      is Failure -> setResult(result.error)
      is Success -> loadAccountState(result.value)
    }
  }

  // The count of unsent outbox entries shown on the sync row.
  private suspend fun refreshOutboxCount() {
    val count = runCatching { outboxRepository.countPending() }.getOrDefault(0)
    mutableState.update { it.copy(outboxCount = count) }
  }

  fun retry() = startLoading()

  /**
   * Ignored while a save is running, while the setting is still unknown (null), or when nothing
   * changes. The switch flips at once; success takes the confirmed value, failure restores the
   * previous one.
   */
  fun toggleChat(enabled: Boolean) {
    val current = mutableState.value
    if (current.savingChat || current.chatEnabled == null || enabled == current.chatEnabled) return
    val previous = current.chatEnabled
    mutableState.update { it.copy(chatEnabled = enabled, savingChat = true, chatError = null) }
    viewModelScope.launch {
      when (val result = chatRepository.updateChatSetting(enabled)) {
        is Success -> mutableState.update { it.copy(chatEnabled = result.value.enabled, savingChat = false) }
        is Failure -> mutableState.update {
          if (result.error == SessionExpiredError) it.copy(savingChat = false, loggedOut = true)
          else it.copy(chatEnabled = previous, savingChat = false, chatError = result.error)
        }
      }
    }
  }

  fun toggleHorizon() {
    mutableState.update { it.copy(horizonExpanded = !it.horizonExpanded) }
  }

  /**
   * With no policy loaded the horizon counts as 7, so choosing 7 then is a no-op; values outside
   * 2..14 are dropped. The chip moves at once; a failure puts the previous policy back.
   */
  fun selectHorizon(days: Int?) {
    val current = mutableState.value
    val previous = current.policy
    if (days == null || current.savingHorizon || days == (previous?.horizonDays ?: 7) ||
      days !in MasterPolicy.MIN_HORIZON_DAYS..MasterPolicy.MAX_HORIZON_DAYS) return
    val updated = previous?.copy(horizonDays = days) ?: MasterPolicy(horizonDays = days)
    mutableState.update { it.copy(policy = updated, savingHorizon = true, policyNotice = null, actionError = null) }
    viewModelScope.launch {
      when (val result = profileRepository.updateHorizon(days)) {
        // The notice uses the horizon the server returned, not the requested days.
        is Success -> mutableState.update {
          it.copy(
            policy = result.value,
            savingHorizon = false,
            policyNotice = "Клиенты могут записаться на ${pluralDaysWord(result.value.horizonDays)} вперёд",
          )
        }
        is Failure -> mutableState.update {
          if (result.error == SessionExpiredError) it.copy(savingHorizon = false, loggedOut = true)
          else it.copy(policy = previous, savingHorizon = false, actionError = result.error)
        }
      }
    }
  }

  fun openTheme() {
    mutableState.update { it.copy(themeSheetVisible = true) }
  }

  fun dismissTheme() {
    mutableState.update { it.copy(themeSheetVisible = false) }
  }

  /** The theme applies at once and is stored; a failed save puts the previous one back. */
  fun selectTheme(name: String) {
    val mode = ThemeMode.fromStorage(name)
    val previous = mutableState.value.themeMode
    mutableState.update { it.copy(themeMode = mode) }
    viewModelScope.launch {
      if (!themePreferences.setThemeMode(mode)) mutableState.update { it.copy(themeMode = previous) }
    }
  }

  /** Logout starts with the outbox count: a plain confirmation, or one that offers to send first. */
  fun requestLogout() {
    viewModelScope.launch {
      val result = outboxSync.countPending()
      mutableState.update {
        when (result) {
          NoState -> it.copy(dialog = MasterDialog.LOGOUT, outboxError = null, outboxCount = 0)
          is PendingResult -> it.copy(dialog = MasterDialog.LOGOUT_PENDING, outboxError = result.error, outboxCount = result.count)
        }
      }
    }
  }

  fun dismissLogoutDialog() {
    mutableState.update { it.copy(dialog = null, outboxError = null) }
  }

  /** Logs out without sending: the outbox is cleared first. */
  fun confirmLogout() {
    viewModelScope.launch { finishLogout { outboxSync.clearQueue() } }
  }

  /** Sends the outbox, then logs out once nothing is left. */
  fun syncAndLogout() {
    viewModelScope.launch { finishLogout { outboxSync.sendPending() } }
  }

  private suspend fun finishLogout(step: suspend () -> app.remote.AccountViewModel) {
    mutableState.update { it.copy(submitting = true, outboxError = null) }
    val result = step()
    mutableState.update {
      when (result) {
        Synced -> it.copy(submitting = false, dialog = null, loggedOut = true)
        is PendingCount -> it.copy(
          submitting = false,
          outboxCount = result.pendingCount,
          outboxError = "Часть записей отправить не удалось. Проверьте очередь.",
        )
        // A null pendingCount keeps the count already in state.
        is FailedState -> it.copy(submitting = false, outboxError = result.message, outboxCount = result.pendingCount ?: it.outboxCount)
      }
    }
  }
}
