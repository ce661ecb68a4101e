/*
 * Connects the update UI to UpdateManager. It exposes the manager's state and request, and it
 * starts checks and downloads in viewModelScope, so they are cancelled with the view model. On
 * resume it reconciles the current state with the version actually installed. Several methods
 * write the manager's mutableState and pendingVersionCode directly, so they share that state with
 * the manager's own logic.
 */
package app.update.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.content.pm.PackageInfoCompat
import app.ota.verify.UpdateAvailable
import app.ota.verify.UpdateException
import app.ota.verify.UpdateIdle
import app.ota.verify.UpdateManager
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateAvailable as UpdateResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ota.extractOtaResponse

@HiltViewModel
class UpdateViewModel @Inject constructor(
  val repository: UpdateManager,
) : ViewModel() {

  val statusFlow = repository.state
  val downloader = repository.request

  /**
   * Records the chosen version as pending. If the update already offered is that same version, the
   * state is republished with the second argument set to true; otherwise the state is left
   * unchanged.
   */
  fun selectVersion(versionCode: Int) {
    repository.pendingVersionCode = versionCode
    val currentState = repository.mutableState.value
    if (currentState is UpdateResult && currentState.response.versionCode == versionCode) {
      repository.mutableState.value = UpdateResult(currentState.response, true)
    }
  }

  fun checkForUpdates() {
    viewModelScope.launch {
      repository.checkForUpdate(true, true)
    }
  }

  fun openUnknownSourcesSettings() {
    val context = repository.installer.context
    // The unknown-app-sources settings action exists only from API 26, so on older releases the
    // call does nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }
    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not an
    // Activity.
    val intent = Intent(
      Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
      Uri.parse("package:" + context.packageName)
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  /**
   * Once set, the flag stays true for the rest of the view model's life, even if the check fails.
   */
  var installPending = false

  /** The check when the app is shown; runs once per view model (installPending guards it). */
  fun checkForUpdate() {
    if (!installPending) {
      installPending = true
      viewModelScope.launch { repository.checkForUpdate(false, false) }
    }
  }

  fun downloadAndInstall() {
    viewModelScope.launch { repository.downloadUpdate() }
  }

  fun install() = repository.launchInstall()

  /** Brings the state in line with the installed build, e.g. on return from the installer or the permission screen. */
  fun onResume() {
    val state = repository.mutableState.value
    // Returns early when the current state carries no update response.
    val response = extractOtaResponse(state) ?: return
    // A failed lookup counts as version 0.
    val installed = repository.inspector.getPackageInfoOrNull(0, repository.config.packageName)
      ?.let { PackageInfoCompat.getLongVersionCode(it).toInt() } ?: 0
    // For example, if 42 is installed and 42 is offered, the update has landed. The downloaded
    // file, its stored record and the pending version are then cleared, and the state goes back to
    // idle.
    if (installed >= response.versionCode) {
      repository.clearDownloaded()
      repository.downloader.deleteApk(response.versionCode)
      repository.preferences.setDownloadedVersionCode(0)
      repository.pendingVersionCode = 0
      repository.mutableState.value = UpdateIdle
    } else if (state is UpdateReady && installed < state.response.versionCode) {
      repository.clearDownloaded()
      repository.reportFailure(UpdateException("Установка обновления не завершена. Скачайте файл заново и повторите."), response)
    } else if (state is UpdateManualInstall && repository.installer.canInstall()) {
      if (repository.findDownloadedFile(response) != null) {
        repository.mutableState.value = UpdateAvailable(response, false)
      } else {
        repository.clearDownloaded()
        repository.mutableState.value = repository.prepareInstall(response)
      }
    }
  }
}
