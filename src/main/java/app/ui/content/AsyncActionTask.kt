/*
 * Runs one async UI or update step chosen by a stage number. AsyncActionTask carries the stage and
 * three untyped slots, and run casts those slots to the types that stage expects and calls one
 * private suspend helper. The helper's result is returned, or Unit for helpers that return
 * nothing. Callers must fill each slot the stage reads with a value of the matching type, or the
 * cast throws ClassCastException. Any stage outside 0 to 12 falls through to storing a chat
 * attachment.
 */
package app.ui.content

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.FileProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.OtaVersionResponse
import com.fenveza.core.model.masterClockMinute
import app.booking.BookingViewModel
import app.booking.MasterManualBookingUiState
import app.booking.UpdateStatusStore
import app.chat.AttachmentFileNames
import app.flow.CacheEditor
import app.flow.CacheKey
import app.http.parseUpdateUrl
import app.layout.ContactSource
import app.layout.ContactStore
import app.layout.StartupCoroutine
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Success
import app.booking.ui.SettingsSnapshot
import app.booking.ui.SettingsWriter
import app.ota.verify.OtaDownloader
import app.ota.verify.OtaVerifier
import app.ota.verify.UpdateException
import app.ota.verify.downloadUpdate
import app.ota.verify.VerificationResult
import app.support.ui.SupportViewModel
import app.catalog.PlacesViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Inputs of one suspend stage; [stage] picks which body [run] executes.
 */
class AsyncActionTask(
    val stage: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?
)

/**
 * Suspend work split into one function per stage. The stage value picks which
 * function runs; the fields carry the inputs each stage needs.
 */
suspend fun AsyncActionTask.run(input: Any?): Any? = when (stage) {
    /**
     * Stages 0 and 12 read only secondary and tertiary, so primary is ignored for them.
     */
    0 -> openAttachment(secondary as AttachmentContext, tertiary as Uri)
    1 -> runOnboardingCheck(primary as String?, secondary as () -> Unit, tertiary as MutableState<Boolean>)
    2 -> applyContactSettings(primary as ContactStore, secondary as SettingsWriter, tertiary as SettingsSnapshot)
    3 -> runAfterLoad(primary as () -> Unit, secondary as (String) -> Unit, tertiary as MutableState<MasterManualBookingUiState>)
    4 -> selectDateFromInput(secondary as BookingViewModel, tertiary as () -> Unit, primary as String?)
    /**
     * Stages 5 and 6 take their first argument from run's input instead of primary, which they
     * leave unused.
     */
    5 -> startContactLoad(input as CoroutineScope, secondary as ContactSource, tertiary as StartupCoroutine)
    6 -> runCacheWrite(input as CacheEditor, secondary as CacheKey, tertiary as Long?)
    7 -> loadSupportPage(secondary as SupportViewModel, tertiary as (Int) -> Unit, primary as Int?)
    8 -> pruneChatStacks(primary as MutableState<Set<NavBackStackEntry>>, secondary as DialogNavigator, tertiary as SnapshotStateList<NavBackStackEntry>)
    9 -> downloadUpdate(primary as OtaVersionResponse, secondary as OtaDownloader, tertiary as UpdateStatusStore)
    10 -> verifyDownload(primary as File, secondary as OtaVerifier, tertiary as OtaVersionResponse)
    11 -> loadPlacesFor(primary as String?, secondary as (String) -> Unit, tertiary as PlacesViewModel)
    12 -> openContentStream(secondary as AttachmentContext, tertiary as Uri)
    else -> storeAttachment(primary as AttachmentContext, secondary as ChatAttachment, tertiary as InputStream)
}

/**
 * Yields the opened stream, or null when the resolver throws or returns null; the caller must
 * close a returned stream.
 */
private suspend inline fun AsyncActionTask.openAttachment(context: AttachmentContext, uri: Uri): Any? =
    runCatching { context.context.contentResolver.openInputStream(uri) }.getOrNull()


private suspend inline fun AsyncActionTask.runOnboardingCheck(
    route: String?,
    onBack: () -> Unit,
    visible: MutableState<Boolean>
) {
    // onBack runs only while visible is true and the route is known and is none of the three
    // listed routes. For example, "home" with visible true calls it, and a null route does
    // nothing.
    if (visible.value && route != null && route != "onboarding" && route != "auth" && route != "auth/switch/{phone}") {
        onBack()
    }
}

private suspend inline fun AsyncActionTask.applyContactSettings(
    store: ContactStore,
    writer: SettingsWriter,
    snapshot: SettingsSnapshot
) {
    // Only re-applies once the first run has set the flag.
    if (store.flag == true) {
        writer.setPrimary(snapshot.primary())
        writer.setSecondary(snapshot.secondary())
    }
    // Null and false both skip the writes, so the first call only sets the flag and the second and
    // later calls apply the snapshot.
    store.flag = true
}

private suspend inline fun AsyncActionTask.runAfterLoad(
    onOpen: () -> Unit,
    onRoute: (String) -> Unit,
    state: MutableState<MasterManualBookingUiState>
) {
    // Nothing happens until the booking is created; then a non-blank createdStartsAt goes to
    // onRoute, otherwise onOpen runs.
    if (state.value.created) {
        val startsAt = state.value.createdStartsAt
        if (!startsAt.isNullOrBlank()) onRoute(startsAt) else onOpen()
    }
}

private suspend inline fun AsyncActionTask.selectDateFromInput(
    vm: BookingViewModel,
    onDone: () -> Unit,
    input: String?
) {
    if (input != null) {
        // Only the first ten characters form the day. For example, input "12:30" gives a
        // five-character day, so the view model is left untouched but onDone still runs.
        val day = input.take(10)
        if (day.length >= 10) {
            vm.refreshTimeZone()
            vm.selectDate(day)
            // Incrementing focusRequest makes each new state differ from the last even when
            // focusMinute repeats.
            vm.uiState.update { it.copy(focusMinute = masterClockMinute(input), focusRequest = it.focusRequest + 1) }
        }
        onDone()
    }
}

private suspend inline fun AsyncActionTask.startContactLoad(
    scope: CoroutineScope,
    store: ContactSource,
    loader: StartupCoroutine
): Job {
    // Both coroutines start UNDISPATCHED, so each runs on the caller's thread until its first
    // suspension. Only the observe job is returned, so the load job cannot be cancelled through
    // the result.
    scope.launch(start = CoroutineStart.UNDISPATCHED) { loader.load(store) }
    return scope.launch(start = CoroutineStart.UNDISPATCHED) { loader.observe(store) }
}

private suspend inline fun AsyncActionTask.runCacheWrite(
    editor: CacheEditor,
    key: CacheKey,
    size: Long?
) {
    editor.write(key, size)
}

private suspend inline fun AsyncActionTask.loadSupportPage(
    vm: SupportViewModel,
    onLoaded: (Int) -> Unit,
    page: Int?
) {
    // A null page returns early, so createdTicketId is not cleared and onLoaded is not called.
    val target = page ?: return
    vm.ticketsState.update {
        it.copy(
            createdTicketId = null
        )
    }
    onLoaded(target)
}

private suspend inline fun AsyncActionTask.pruneChatStacks(
    source: MutableState<Set<NavBackStackEntry>>,
    controller: DialogNavigator,
    filter: SnapshotStateList<NavBackStackEntry>
) {
    // An entry is marked complete only when it is in neither the dialog back stack nor filter;
    // entries found in either are left alone.
    for (peer in source.value) {
        val keptByManager = controller.state.backStack.value.contains(peer)
        val keptByPicker = peer in filter
        if (!keptByManager && !keptByPicker) {
            controller.state.markTransitionComplete(peer)
        }
    }
}

private suspend inline fun AsyncActionTask.verifyDownload(
    file: File,
    verifier: OtaVerifier,
    response: OtaVersionResponse
): Any? {
    val inspector = verifier.inspector
    val config = verifier.config
    // The checks run in order of cost: existence, size, checksum, then APK contents, and the first
    // failing check returns its message with false.
    if (!file.exists()) return VerificationResult(false, "Файл обновления не найден.")
    val expected = response.sizeBytes
    // A sizeBytes of zero or less skips the size check; for example, expected 0 accepts a file of
    // any length.
    if (expected > 0L && file.length() != expected) {
        return VerificationResult(false, "Размер файла не совпадает с манифестом.")
    }
    // Locale.ROOT lowercasing lets the hash match the lowercase hex built below on every device
    // locale.
    val expectedSha = response.sha256?.lowercase(Locale.ROOT)
    if (expectedSha.isNullOrBlank() || !OtaVerifier.sha256Pattern.matches(expectedSha)) {
        return VerificationResult(false, "В манифесте нет корректной контрольной суммы.")
    }
    val actual = file.inputStream().use { input ->
        val digest = MessageDigest.getInstance("SHA-256")
        // Reading in 64 KiB chunks keeps memory use fixed however large the file is.
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            digest.update(buffer, 0, read)
        }
        // "%02x" pads each byte to two lowercase hex digits, so the 32-byte digest becomes a
        // 64-character string.
        digest.digest().joinToString("") { b -> "%02x".format(b) }
    }
    if (actual != expectedSha) return VerificationResult(false, "Контрольная сумма файла не совпадает.")
    val apk = inspector.inspectApk(file)
        ?: return VerificationResult(false, "Не удалось прочитать APK.")
    val versionCode = apk.versionCode
    if (apk.packageName != config.packageName) {
        return VerificationResult(false, "APK относится к другому приложению.")
    }
    if (versionCode != response.versionCode) {
        return VerificationResult(false, "Версия APK не совпадает с манифестом.")
    }
    // The APK must be strictly newer than the installed versionCode; an equal version fails.
    if (versionCode <= config.versionCode) {
        return VerificationResult(false, "В APK нет более новой версии.")
    }
    val installedSigner = inspector.getSignerHashesForPackage(config.packageName)
    // An empty installed signer set fails even when the APK's set is also empty, so two empty sets
    // never pass.
    if (installedSigner.isEmpty() || apk.signerHashes != installedSigner) {
        return VerificationResult(false, "Подпись APK не совпадает с установленным приложением.")
    }
    // An APK with native code needs at least one ABI the device supports.
    if (apk.nativeAbis.isNotEmpty() && apk.nativeAbis.none { it in config.supportedAbis }) {
        return VerificationResult(false, "APK не поддерживает архитектуру устройства.")
    }
    return VerificationResult(true, null)
}

private suspend inline fun AsyncActionTask.loadPlacesFor(
    query: String?,
    onQuery: (String) -> Unit,
    vm: PlacesViewModel
) {
    if (query == null) return
    onQuery(query)
    vm.uiState.update { it.copy() }
}

/**
 * Gives the same result as stage 0: the stream, or null on any failure.
 */
private suspend inline fun AsyncActionTask.openContentStream(context: AttachmentContext, uri: Uri): Any? {
    val contentResolver = context.context.contentResolver
    return runCatching { contentResolver.openInputStream(uri) }.getOrNull()
}

private suspend inline fun AsyncActionTask.storeAttachment(
    context: AttachmentContext,
    attachment: ChatAttachment,
    stream: InputStream
): Any? {
    val appContext = context.context
    return try {
        val dir = File(appContext.cacheDir, "chat")
        // The result of mkdirs is ignored; if the directory is missing, FileOutputStream throws
        // and the call returns Failure.
        dir.mkdirs()
        val file = File(dir, AttachmentFileNames.safeFileName(attachment))
        // The nested use calls close both streams even when the copy throws. A file of the same
        // name is overwritten.
        stream.use { input ->
            FileOutputStream(file).use { out -> input.copyTo(out) }
        }
        // The authority is the package name plus ".fileprovider" and has to match a declared
        // provider, or getUriForFile throws and the call returns Failure.
        val uri = FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file)
        Success(uri)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Failure(AttachmentError("attachment_store"))
    }
}
