package app.ui.content

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker2
import app.remote.PortfolioRepository
import app.remote.RequestPair
import app.remote.SubscriptionRepository
import app.remote.VisibilityRepository
import app.result.getOrNull
import app.session.ThemePrefs
import com.fenveza.core.model.Account
import com.fenveza.core.model.ThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@HiltViewModel
@Keep
class AppStateViewModel (
  private val authRepository: AccountRepository,
  private val profileRepository: PortfolioRepository,
  private val visibilityRepository: VisibilityRepository,
  private val chatRepository: RequestPair,
  private val subscriptionRepository: SubscriptionRepository,
  private val outboxRepository: OutboxRepository,
  private val themePreferences: ThemePrefs
) : ViewModel() {
  private val mutableState = MutableStateFlow(
    AccountUiState(
      loading = true,
      rank = null,
      subscription = null,
      policy = null,
      worksCount = null,
      policyFetchFailed = false,
      notifications = false,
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
    viewModelScope.launch { outboxSync.start() }
    // This collection lasts as long as viewModelScope and changes only themeMode.
    viewModelScope.launch { themePreferences.themeMode.collect { mode -> mutableState.update { it.copy(themeMode = mode) } } }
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
   * Session expiry clears notifications rather than setting error; any other error is kept for
   * display.
   */
  private fun setResult(error: ErrorInfo) {
    mutableState.update {
      if (error == SessionExpiredError) {
        it.copy(loading = false, notifications = null)
      } else {
        it.copy(loading = false, error = error)
      }
    }
  }

  fun startLoading() {
    // Earlier errors and notices are cleared so a reload does not show stale failures.
    mutableState.update { it.copy(loading = true, error = null, policyNotice = null, actionError = null, chatError = null) }
    viewModelScope.launch { outboxSync.requestSync(true) }
  }
}
