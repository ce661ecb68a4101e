package app.membership

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.Account
import com.fenveza.core.model.MembershipDraft
import com.fenveza.core.model.MembershipStatus
import com.fenveza.core.model.membershipDirectionById
import app.input.IconCache
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.MembershipRequestLoader
import app.remote.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
@Keep
class MembershipViewModel @Inject constructor(
    private val repository: MembershipRequestLoader,
    private val authRepository: AccountRepository,
    private val accountRepository: SessionRepository,
) : ViewModel() {
    /**
     * Starts in the loading state because init begins a fetch right away.
     */
    private val state = MutableStateFlow(MembershipUiState(loading = true))
    val uiState: StateFlow<MembershipUiState> = state.asStateFlow()
    // Cleared on every draft edit and on reset.
    private var pendingError: String? = null

    init {
        loadMembership()
    }

    fun loadMembership() {
        viewModelScope.launch {
            // Only the two error fields are cleared; sessionExpired and unavailable keep their
            // earlier values.
            state.update { it.copy(loading = true, error = null, actionError = null) }
            when (val result = repository.fetchRequest()) {
                is Success -> {
                    val request = result.value
                    // Prefer the request's draft with a normalized phone; keep the local one if absent.
                    val serverDraft = request?.draft?.let { it.copy(phone = IconCache.normalizePhone(it.phone)) }
                    state.update {
                        it.copy(
                            loading = false,
                            request = request,
                            draft = serverDraft ?: it.draft,
                            editing = false,
                            fieldErrors = emptyMap(),
                        )
                    }
                    if (request == null) {
                        // No request yet: prefill the contact phone from the cached account.
                        viewModelScope.launch {
                            // Runs in its own coroutine, so the request state above is already
                            // published before the cached account is read.
                            val account = accountRepository.cache.read("account:current", Account.serializer(), null)
                            val phone = IconCache.normalizePhone(account?.phone.orEmpty())
                            if (phone.isNotBlank()) {
                                state.update {
                                    // Checked again inside the update so a phone typed while the
                                    // account was loading is not overwritten.
                                    if (it.draft.phone.isBlank()) it.copy(draft = it.draft.copy(phone = phone)) else it
                                }
                            }
                        }
                    } else if (request.status == MembershipStatus.APPROVED) {
                        // The request was approved: refresh the session.
                        viewModelScope.launch { authRepository.refreshSession() }
                    }
                }
                is Failure -> when (val error = result.error) {
                    // Matched by equality against this error value, not by type.
                    SessionExpiredError -> state.update { it.copy(loading = false, sessionExpired = true) }
                    BookingErrorDefaults -> state.update { it.copy(loading = false, unavailable = true) }
                    else -> state.update { it.copy(loading = false, error = error) }
                }
            }
        }
    }

    /** Runs the repository's request action; success or an unavailable service resets to the benefits step. */
    fun reloadRequest() {
        viewModelScope.launch {
            state.update { it.copy(submitting = true, actionError = null) }
            when (val result = repository.cancelRequest()) {
                is Success -> resetToBenefits()
                is Failure -> when (val error = result.error) {
                    // An unavailable service ends the same way as success: back to the benefits
                    // step.
                    BookingErrorDefaults -> resetToBenefits()
                    SessionExpiredError -> state.update { it.copy(submitting = false, sessionExpired = true) }
                    else -> state.update { it.copy(submitting = false, actionError = error) }
                }
            }
        }
    }

    fun resetToBenefits() {
        pendingError = null
        state.update {
            it.copy(
                request = null,
                step = MembershipStep.BENEFITS,
                editing = false,
                submitting = false,
                fieldErrors = emptyMap(),
            )
        }
    }

    /**
     * Changing the step drops all field errors, including those of the step being left.
     */
    fun setStep(step: MembershipStep) = state.update { it.copy(step = step, fieldErrors = emptyMap()) }

    fun setErrors(errors: Map<String, String>) = state.update { it.copy(fieldErrors = errors) }

    fun updateDraft(field: String, transform: (MembershipDraft) -> MembershipDraft) {
        pendingError = null
        state.update {
            // Only the edited field's error is removed; errors on other fields stay until
            // validated again.
            val fieldErrors = it.fieldErrors - field
            it.copy(draft = transform(it.draft), fieldErrors = fieldErrors)
        }
    }

    /**
     * Validates the draft contact fields.
     * Returns a field→message map; empty when valid.
     */
    fun validateDraft(draft: MembershipDraft): Map<String, String> {
        val errors = mutableMapOf<String, String>()
        val name = draft.name.trim()
        // Length is taken after trimming, so "  Al  " counts as 2 and fails.
        if (name.length < 3) errors["name"] = "Укажите имя и фамилию."
        else if (name.length > 100) errors["name"] = "Не длиннее 100 символов."

        val phone = IconCache.normalizePhone(draft.phone)
        // Checked on the normalized phone, so fewer than 10 characters after normalizing fails.
        if (phone.length < 10) errors["phone"] = "Укажите телефон для связи."

        if (membershipDirectionById(draft.direction) == null) {
            errors["direction"] = "Выберите направление."
        }

        // Empty text is allowed; only the trimmed length is capped.
        if (draft.about.trim().length > 2000) errors["about"] = "Не длиннее 2000 символов."
        return errors
    }

    /** Validates just the services selection. */
    fun validateServices(draft: MembershipDraft): Map<String, String> {
        // Blank entries are ignored, so nine entries with one blank count as 8 and pass.
        val valid = draft.services.filter { it.isNotBlank() }
        // Only the first failing rule is reported, in this order: none, too many, too long.
        return when {
            valid.isEmpty() -> mapOf("services" to "Выберите хотя бы одну услугу.")
            valid.size > 8 -> mapOf("services" to "Не больше 8 услуг.")
            valid.any { it.trim().length > 60 } ->
                mapOf("services" to "Название услуги — не длиннее 60 символов.")
            else -> emptyMap()
        }
    }
}
