package app.update.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ota.verify.UpdateManager
import app.ota.verify.UpdateResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateViewModel @Inject constructor(
  val repository: UpdateManager,
) : ViewModel() {

  val statusFlow = repository.state
  val downloader = repository.request

  fun selectVersion(versionCode: Int) {
    // The pending code is stored even when the current state is for another version.
    repository.pendingVersionCode = versionCode
    val currentState = repository.mutableState.value
    // The current result is only replaced when it is for this same versionCode, with its flag set
    // to true.
    if (currentState is UpdateResult && currentState.version.versionCode == versionCode) {
      repository.mutableState.value = UpdateResult(currentState.version, true)
    }
  }

  fun checkForUpdates() {
    viewModelScope.launch {
      // Tied to viewModelScope, so the call is cancelled when this ViewModel is cleared.
      repository.installUpdate()
    }
  }

  fun openUnknownSourcesSettings() {
    val context = repository.installer.context
    // This settings screen exists only from API 26; on older versions the call does nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }
    val intent = Intent(
      Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
      Uri.parse("package:" + context.packageName)
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }

  var installPending = false
}
