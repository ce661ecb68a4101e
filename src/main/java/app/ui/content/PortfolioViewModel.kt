/*
 * Holds the portfolio screen state in one MutableStateFlow and starts loading it as soon as the
 * view model is created. Adding a photo runs in two steps: the Uri overload checks the busy flag
 * and the item limit, then describes and checks the picked file on the IO dispatcher, and the
 * suspend overload streams it to the repository and puts the new item first. Delete and resubmit
 * each mark the item id they are working on, and that mark blocks a second concurrent call. Each
 * kind of work keeps its Job, so that a newer call can cancel the previous one. Each action clears
 * actionError when it starts, and a failure sets it again.
 */
package app.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.net.Uri
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.PortfolioRepository
import com.fenveza.core.model.MasterPortfolio
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.content.MasterPortfolioUiState as PortfolioUiState
import app.britera.state.Result
import app.chat.openInputStream
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

@HiltViewModel
class PortfolioViewModel @Inject constructor(private val repository: PortfolioRepository, private val photoSource: PhotoStreamWriter) : ViewModel() {
    private val mutableState = MutableStateFlow(PortfolioUiState(true, null, null, false, false, null, null, null))

    val state: StateFlow<PortfolioUiState> = mutableState.asStateFlow()

    /**
     * Resubmit uses saveJob; the other three jobs match their names.
     */
    var loadJob: Job? = null
    var saveJob: Job? = null
    var uploadJob: Job? = null
    var deleteJob: Job? = null

    /**
     * loadPortfolio sets loading to true again, so a screen created before the first answer shows
     * loading.
     */
    init {
        loadPortfolio()
    }

    /**
     * Runs inside uploadJob, so cancelling that job also cancels the stream opening and the
     * upload. A stream that cannot be opened ends the upload with an error and does not call the
     * repository.
     */
    suspend fun uploadPhoto(picked: PickedPortfolioImage) {
        val stream = withContext(Dispatchers.IO) { photoSource.openInputStream(picked.uri) }
        if (stream == null) {
            mutableState.update {
                it.copy(
                    uploading = false,
                    actionError = singleFieldError("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0444\u043e\u0442\u043e"),
                )
            }
            return
        }
        // The stream is closed whether the upload succeeds, fails or throws.
        try {
            // On success the new item goes first: items [a, b] become [new, a, b]. With no
            // portfolio loaded, a portfolio holding only the new item is created.
            when (val result = repository.uploadImage(picked.fileName, picked.mimeType, picked.sizeBytes, stream)) {
                is Failure -> mutableState.update { it.copy(uploading = false).withError(result.error) }
                is Success -> mutableState.update { current ->
                    val portfolio = current.portfolio?.copy(items = listOf(result.value) + current.portfolioItems)
                        ?: MasterPortfolio(items = listOf(result.value))
                    current.copy(portfolio = portfolio, uploading = false, actionError = null)
                }
            }
        } finally {
            photoSource.writeStream(stream)
        }
    }

    /**
     * Drops every item with the id and always clears deletingId; a null portfolio stays null.
     */
    fun removePortfolioItem(itemId: String) {
        mutableState.update { current ->
            current.copy(
                portfolio = current.portfolio?.copy(items = current.portfolioItems.filterNot { it.id == itemId }),
                deletingId = null,
            )
        }
    }

    /**
     * Cancelling the previous load stops an older answer from overwriting a newer one. A failure
     * keeps the portfolio already shown and only sets error.
     */
    fun loadPortfolio() {
        loadJob?.cancel()
        mutableState.update { it.copy(loading = true, error = null, actionError = null) }
        loadJob = viewModelScope.launch {
            when (val result = repository.fetchPortfolio()) {
                is Failure -> mutableState.update { it.copy(loading = false, error = result.error) }
                is Success -> mutableState.update {
                    it.copy(loading = false, error = null, portfolio = result.value)
                }
            }
        }
    }

    /**
     * A picked photo (null when the picker was cancelled). Ignored while an upload runs; at the item
     * limit an error is shown instead. A photo that fails the size or type check is not uploaded.
     */
    fun uploadPhoto(uri: Uri) {
        // This snapshot is taken before uploading is set to true. It also supplies maxBytes to the
        // check, with 0L when no portfolio is loaded.
        val value = mutableState.value
        if (value.uploading) return
        if (value.isItemLimitReached) {
            mutableState.update { it.copy(actionError = singleFieldError("Достигнут лимит фото. Удалите лишнее, чтобы добавить новое.")) }
            return
        }
        uploadJob?.cancel()
        mutableState.update { it.copy(uploading = true, actionError = null) }
        uploadJob = viewModelScope.launch {
            // The photo's name, size and type, checked on the IO dispatcher (PhotoInfoLoader).
            val describe = PhotoInfoLoader(photoSource, uri, value.portfolio?.maxBytes ?: 0L, null)
            // The check runs on the IO dispatcher. A failed check shows its own error and ends the
            // upload, and a passing one continues in the same coroutine.
            when (val picked = withContext(Dispatchers.IO, describe as suspend CoroutineScope.() -> Result<PickedPortfolioImage>)) {
                is Failure -> mutableState.update { it.copy(uploading = false, actionError = picked.error) }
                is Success -> uploadPhoto(picked.value)
            }
        }
    }

    /** A not-found answer means the photo is gone already, so it leaves the list as on success. */
    fun delete(itemId: String) {
        // Only one delete runs at a time; a call while another is pending is ignored.
        if (mutableState.value.deletingId != null) return
        deleteJob?.cancel()
        mutableState.update { it.copy(deletingId = itemId, actionError = null) }
        deleteJob = viewModelScope.launch {
            val result = repository.deletePortfolioItem(itemId)
            // Example: if deleting "p1" fails with BookingErrorDefaults, the item is still
            // removed; any other failure keeps it and shows the error.
            if (result is Failure && result.error != BookingErrorDefaults) {
                mutableState.update { it.copy(deletingId = null).withError(result.error) }
            } else {
                removePortfolioItem(itemId)
            }
        }
    }

    /** Only a rejected photo goes back to moderation, and not while a photo is being deleted. */
    fun resubmit(itemId: String) {
        val current = mutableState.value
        val item = current.portfolioItems.firstOrNull { it.id == itemId } ?: return
        // Unknown ids, photos that are not rejected, and calls made while a delete or resubmit is
        // pending do nothing.
        if (!item.isRejected || current.deletingId != null || current.resubmittingId != null) return
        saveJob?.cancel()
        mutableState.update { it.copy(resubmittingId = itemId, actionError = null) }
        saveJob = viewModelScope.launch {
            when (val result = repository.resubmitItem(itemId)) {
                is Failure -> mutableState.update { it.copy(resubmittingId = null).withError(result.error) }
                is Success -> mutableState.update { state ->
                    // Each entry with the id is replaced by the answer.
                    val items = state.portfolioItems.map { if (it.id == itemId) result.value else it }
                    // A null portfolio stays null, but resubmittingId is still cleared.
                    state.copy(portfolio = state.portfolio?.copy(items = items), resubmittingId = null)
                }
            }
        }
    }

    fun dismissActionError() {
        mutableState.update { it.copy(actionError = null) }
    }

}
