/*
 * Drives a multi-step membership request form: it loads any existing request, walks the user
 * through the benefits, profile, services and review steps, validates each step locally, and
 * submits or cancels through MembershipRequestLoader. All screen data lives in one
 * MutableStateFlow of MembershipUiState, and every change goes through `update` copies. Loading
 * starts from `init` and can run again after a submit conflict. Session loss sets `loggedOut`, and
 * the service answer `BookingErrorDefaults` sets `unavailable` or resets the form.
 */
package app.membership

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.Account
import com.fenveza.core.model.MembershipDraft
import com.fenveza.core.model.MembershipStatus
import com.fenveza.core.model.MembershipSubmitRequest
import app.phone.normalizePhone
import com.fenveza.core.model.membershipDirectionById
import app.input.IconCache
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.Defaults
import app.britera.state.Validation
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
     * Starts in the loading state on the benefits step with an empty draft, so the screen shows a
     * spinner until the first load in `init` finishes.
     */
    private val state = MutableStateFlow(
        MembershipUiState(
            loading = true, request = null, step = MembershipStep.BENEFITS, draft = MembershipDraft(), editing = false,
            submitting = false, error = null, actionError = null, fieldErrors = emptyMap(), loggedOut = false,
            approved = false, unavailable = false,
        ),
    )
    /**
     * Read-only view for the UI; only this class writes to `state`.
     */
    val uiState: StateFlow<MembershipUiState> = state.asStateFlow()
    // Cleared on every draft edit and on reset.
    private var pendingError: String? = null

    init {
        // The first fetch starts as soon as the view model is created, so a fresh screen never
        // needs to call `loadMembership` itself.
        loadMembership()
    }

    fun loadMembership() {
        viewModelScope.launch {
            // Clears both error kinds before fetching, so a retry does not keep showing an error
            // from an earlier attempt.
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
                            // Reads the cached current account, falling back to null, so a missing
                            // cache entry just means there is no phone to prefill.
                            val account = accountRepository.cache.get("account:current", Account.serializer(), null)
                            val phone = IconCache.normalizePhone(account?.phone.orEmpty())
                            if (phone.isNotBlank()) {
                                state.update {
                                    // Checks the phone at update time, not launch time, so digits
                                    // typed while the cache was being read are not overwritten.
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
                    // Session expiry and an unavailable service are matched by equality as single
                    // values; any other error is stored in `error` for a full-screen retry.
                    SessionExpiredError -> state.update { it.copy(loading = false, loggedOut = true) }
                    BookingErrorDefaults -> state.update { it.copy(loading = false, unavailable = true) }
                    else -> state.update { it.copy(loading = false, error = error) }
                }
            }
        }
    }

    /** Runs the repository's request action; success or an unavailable service resets to the benefits step. */
    fun reloadRequest() {
        // Sets `submitting` so the UI can block repeated taps; `resetToBenefits` clears it again
        // on the success path.
        viewModelScope.launch {
            state.update { it.copy(submitting = true, actionError = null) }
            when (val result = repository.cancelRequest()) {
                is Success -> resetToBenefits()
                is Failure -> when (val error = result.error) {
                    // An unavailable service is treated the same as a successful cancel: the form
                    // returns to the first step instead of showing an error.
                    BookingErrorDefaults -> resetToBenefits()
                    SessionExpiredError -> state.update { it.copy(submitting = false, loggedOut = true) }
                    else -> state.update { it.copy(submitting = false, actionError = error) }
                }
            }
        }
    }

    /**
     * Keeps the draft, so after a reset the user starts over from benefits with the fields still
     * filled in. It also leaves `submitting` false for the cancel flow.
     */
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
     * Every step change drops field errors, so messages from one step never show on another.
     */
    fun setStep(step: MembershipStep) = state.update { it.copy(step = step, fieldErrors = emptyMap()) }

    fun setErrors(errors: Map<String, String>) = state.update { it.copy(fieldErrors = errors) }

    /**
     * `field` must be the same key the validators use ("name", "phone", "direction", "about",
     * "services"). Only that key's error is removed, so errors on other fields stay visible.
     */
    fun updateDraft(field: String, transform: (MembershipDraft) -> MembershipDraft) {
        pendingError = null
        state.update {
            val fieldErrors = it.fieldErrors - field
            it.copy(draft = transform(it.draft), fieldErrors = fieldErrors)
        }
    }

    /**
     * Validates the draft contact fields.
     * Returns a field→message map; empty when valid.
     */
    fun validateDraft(draft: MembershipDraft): Map<String, String> {
        // Returns a message for each failing field. For example, the name "  Ив " trims to 2
        // characters and fails, while a phone that normalizes to 9 characters fails the
        // 10-character minimum. Experience years are not checked here.
        val errors = mutableMapOf<String, String>()
        val name = draft.name.trim()
        if (name.length < 3) errors["name"] = "Укажите имя и фамилию."
        else if (name.length > 100) errors["name"] = "Не длиннее 100 символов."

        val phone = IconCache.normalizePhone(draft.phone)
        if (phone.length < 10) errors["phone"] = "Укажите телефон для связи."

        if (membershipDirectionById(draft.direction) == null) {
            errors["direction"] = "Выберите направление."
        }

        if (draft.about.trim().length > 2000) errors["about"] = "Не длиннее 2000 символов."
        return errors
    }

    /** Validates just the services selection. */
    fun validateServices(draft: MembershipDraft): Map<String, String> {
        // Blank entries are ignored when counting, so 9 entries with one blank still pass the
        // limit of 8. Checks run in order, so only the first failing rule produces a message.
        val valid = draft.services.filter { it.isNotBlank() }
        return when {
            valid.isEmpty() -> mapOf("services" to "Выберите хотя бы одну услугу.")
            valid.size > 8 -> mapOf("services" to "Не больше 8 услуг.")
            valid.any { it.trim().length > 60 } ->
                mapOf("services" to "Название услуги — не длиннее 60 символов.")
            else -> emptyMap()
        }
    }

    /** "Далее": the step's fields are checked first; the last step sends the request. */
    fun nextStep() {
        // Reads a snapshot of the state, so validation uses the draft as it was when the button
        // was pressed.
        val current = state.value
        val errors = when (current.step) {
            MembershipStep.BENEFITS -> emptyMap()
            MembershipStep.PROFILE -> validateDraft(current.draft)
            MembershipStep.SERVICES -> validateServices(current.draft)
            // The review step does not advance; it submits, and `submit` decides the next state.
            MembershipStep.REVIEW -> return submit(current.draft)
        }
        // Moves forward by enum ordinal, which relies on MembershipStep being declared in form
        // order. This line is never reached on REVIEW, so the index stays in range.
        if (errors.isNotEmpty()) setErrors(errors) else setStep(MembershipStep.entries[current.step.ordinal + 1])
    }

    fun previousStep() {
        val step = state.value.step
        // Does nothing on the first step, which keeps `ordinal - 1` from going negative.
        if (step != MembershipStep.BENEFITS) setStep(MembershipStep.entries[step.ordinal - 1])
    }

    /** A returned or rejected request: its draft opens in the form again. */
    fun startEdit() = state.update { it.copy(request = null, editing = true, step = MembershipStep.PROFILE, fieldErrors = emptyMap()) }

    /**
     * Clears only the transient action error; a load `error` stays until the next
     * `loadMembership`.
     */
    fun dismissError() = state.update { it.copy(actionError = null) }

    /** Sends the draft (trimmed, blank services dropped); only Russian numbers, 11 digits from 7, are sent. */
    fun submit(draft: MembershipDraft) {
        viewModelScope.launch {
            // Earlier field errors are cleared first, so they never mix with this submit's.
            state.update { it.copy(submitting = true, actionError = null, fieldErrors = emptyMap()) }
            // Uses the nullable normalizer from app.phone, not the IconCache one used for display.
            // For example, if it yields "+79000000000", removing "+" leaves 11 characters starting
            // with 7, and the number is sent; "89000000000" is rejected.
            val phone = normalizePhone(draft.phone)?.removePrefix("+")?.takeIf { it.length == 11 && it.startsWith("7") }
            // An invalid phone becomes a local Validation failure, handled as a server one.
            val result = if (phone == null) {
                Failure(Validation(mapOf("phone" to "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0442\u0435\u043b\u0435\u0444\u043e\u043d \u0432 \u0444\u043e\u0440\u043c\u0430\u0442\u0435 +7 900 000-00-00")))
            } else {
                // Uses trim plus isNotEmpty, which drops the same entries that `validateServices`
                // ignores as blank.
                val services = draft.services.map { it.trim() }.filter { it.isNotEmpty() }
                val request = MembershipSubmitRequest(draft.name.trim(), phone, draft.direction, draft.experienceYears, draft.about.trim(), services)
                // The second argument comes from `Defaults.idFactory`; the `!!` throws inside this
                // coroutine if `description` is null.
                repository.submitRequest(request, Defaults.idFactory.description!!)
            }
            when (result) {
                is Success -> {
                    pendingError = null
                    // The returned request replaces the local one, and the form stays on review to
                    // show its status.
                    state.update { it.copy(request = result.value, step = MembershipStep.REVIEW, editing = false, submitting = false) }
                }
                is Failure -> when (val error = result.error) {
                    // Field errors go to the fields (a validation without fields is a general error).
                    is Validation -> if (error.fields.isEmpty()) {
                        state.update { it.copy(submitting = false, actionError = error) }
                    } else {
                        // The server's own messages are replaced with a fixed local message for
                        // each key, and unknown keys get a generic one. Only the keys decide the
                        // text.
                        val fieldErrors = error.fields.keys.associateWith { key ->
                            when (key) {
                                "direction" -> "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0440\u0430\u0431\u043e\u0442\u044b."
                                "name" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043c\u044f \u0438 \u0444\u0430\u043c\u0438\u043b\u0438\u044e."
                                "about" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043e\u043f\u044b\u0442\u0430."
                                "phone" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043d\u043e\u043c\u0435\u0440 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430."
                                "services" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0441\u043f\u0438\u0441\u043e\u043a \u0443\u0441\u043b\u0443\u0433."
                                else -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435."
                            }
                        }
                        // The form opens on the step that holds the fields, so the errors show there.
                        val step = if (fieldErrors.keys == setOf("services")) MembershipStep.SERVICES else MembershipStep.PROFILE
                        // Sends the user to the services step only when "services" is the sole
                        // failing key; any mix, such as {"name", "services"}, opens the profile
                        // step.
                        state.update { it.copy(submitting = false, fieldErrors = fieldErrors, step = step) }
                    }
                    is Conflict -> when (error.reason.trim().lowercase()) {
                        // Already a master: the session is refreshed, no error shown.
                        "already_master" -> {
                            // Runs the refresh without waiting, so `submitting` drops right away.
                            viewModelScope.launch { authRepository.refreshSession() }
                            state.update { it.copy(submitting = false, actionError = null) }
                        }
                        // A request is already pending: it is loaded instead of an error.
                        "membership_pending" -> {
                            state.update { it.copy(submitting = false, actionError = null) }
                            // `loadMembership` starts its own coroutine and sets `loading`, so the
                            // pending request replaces the form as soon as it arrives.
                            loadMembership()
                        }
                        else -> state.update { it.copy(submitting = false, actionError = error) }
                    }
                    // A lost session stops submitting and signs the user out.
                    SessionExpiredError -> state.update { it.copy(submitting = false, loggedOut = true) }
                    else -> state.update { it.copy(submitting = false, actionError = error) }
                }
            }
        }
    }
}
