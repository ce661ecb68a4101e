package com.fenveza.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.remote.OutboxRepository
import app.remote.SessionEntryPoint
import com.fenveza.stub.BackendStub
import dagger.hilt.android.EntryPointAccessors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLConnection

/** The phone's files: a file's name, size and type (by its name); its bytes are registered with the resolver by [AppFlow.pick]. */
class Gallery : ContentProvider() {
    private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun getType(uri: Uri) = URLConnection.guessContentTypeFromName(uri.lastPathSegment) ?: "application/octet-stream"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf("_display_name", "_size")).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** A job test: the app from its start (MainActivity, the real Application and graph) against the class's stand-in. */
abstract class JobTest : BackendTest() {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    val app by lazy { AppFlow(compose, backend) }
}

/** The app's screens as a user goes through them, for the job tests. */
class AppFlow(private val compose: AndroidComposeTestRule<*, MainActivity>, private val backend: BackendStub) {
    init {
        // FileProvider keeps its authority's roots in a static cache, and each test's app has its own cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    // How long a step waits for the screen: generous, for a busy CI machine.
    private val patience = 20_000L

    private fun until(failure: String, condition: () -> Boolean) {
        try {
            compose.waitUntil(patience, condition)
        } catch (e: Throwable) {
            throw AssertionError("$failure: ${screenTexts()}", e)
        }
    }

    /** The first node that [matcher] finds on screen, once there is one. */
    fun waitFor(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        until("${matcher.description}: not on screen") { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher)[0]
    }

    fun waitFor(text: String) = waitFor(hasText(text))

    fun waitUntilGone(text: String) = until("\"$text\" still on screen") { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Waits for [condition] on what the app has done (the stand-in's data, the drawn window) while the main looper
     * runs: work that comes back to the main thread goes on, where a check of the data alone would stall it. The
     * condition reads the stand-in's data under its lock, not while a request changes it; it doesn't read the screen.
     */
    fun waitUntil(condition: () -> Boolean) = until("not reached") { compose.waitForIdle(); synchronized(backend) { condition() } }

    fun screenTexts(): List<String> = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** Taps the first enabled node that [matcher] finds: a button busy with its last tap is disabled and ignores taps. */
    fun tap(matcher: SemanticsMatcher) {
        val node = waitFor(matcher and isEnabled())
        // Long screens scroll; short ones don't.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun tap(text: String) = tap(hasText(text))

    /** Taps the first enabled icon button with [description]. */
    fun tapIcon(description: String) = waitFor(hasContentDescription(description) and isEnabled()).performClick()

    /** The first text on screen that [regex] matches whole. */
    fun firstText(regex: Regex): String = waitFor(SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { regex.matches(it.text) }
    }).fetchSemanticsNode().config[SemanticsProperties.Text].first { regex.matches(it.text) }.text

    /** Scrolls the screen's list to [text]: a lazy list composes only the items on screen. */
    fun scrollTo(text: String) = until("\"$text\" not in the list") {
        runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text)) }.isSuccess
    }

    /** Scrolls the screen's one list to its item [index], once the list is shown. */
    fun scrollToIndex(index: Int) = until("no list to scroll to item $index") {
        runCatching { compose.onNode(hasScrollAction()).performScrollToIndex(index) }.isSuccess
    }

    fun type(text: String, field: Int = 0) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    fun replace(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)

    /** A fresh install: onboarding, then the phone step of sign-in. */
    fun openAuth() {
        tap("Начать")
        waitFor("Ваш телефон")
    }

    /** The stand-in's known client signs in, approved on her trusted device; the catalog opens. */
    fun signIn() {
        openAuth()
        signInByPhone()
    }

    /** From the phone step of sign-in, as in [signIn]. */
    fun signInByPhone() {
        type("8 900 123-45-67")
        tap("Продолжить")
        waitFor("Подтвердите вход")
        decideOnTrustedDevice("approve")
        tap("Проверить статус")
    }

    /** Signed in, the client picks the catalog's place by hand. */
    fun choosePlace(city: String) {
        waitFor("Выберите место")
        replace(city.take(3).lowercase())
        tap(city)
    }

    /** Signed in, the client picks the place by hand and opens a master found by name. */
    fun openMaster(city: String, query: String, name: String) {
        signIn()
        findMaster(city, query, name)
    }

    /** From the catalog's first visit: picks the place and opens a master found by name. */
    fun findMaster(city: String, query: String, name: String) {
        choosePlace(city)
        tap("Мастер, услуга или работа")
        replace(query)
        tap(name)
    }

    /** On a master's profile: books [work] at the first free time of the first day offered. */
    fun bookFirstSlot(work: String) {
        tap("Записаться")
        tap(work)
        tap("Выбрать время")
        tap(firstText(Regex("""\d{4}-\d{2}-\d{2}""")))
        tap(firstText(Regex(""".+, \d\d:\d\d–\d\d:\d\d""")))
        tap("Продолжить")
        tap("Подтвердить запись")
        waitFor("Вы записаны")
    }

    /** The client's bookings tab. */
    fun openBookings() {
        tap("Записи")
        waitFor("Мои записи")
    }

    /** The stand-in's master (Анна Смирнова, master "1") signs in; the master's start route opens. */
    fun signInAsMaster(fromPhoneStep: Boolean = false) {
        if (!fromPhoneStep) openAuth()
        type("8 900 555-01-01")
        tap("Продолжить")
        waitFor("Подтвердите вход")
        decideOnTrustedDevice("approve", "anna-master-phone-session")
        tap("Проверить статус")
    }

    /**
     * A master signed in on a fresh install starts as a client (the start stored the client mode); the
     * client profile's "Режим мастера" opens the master's tabs.
     */
    fun switchToMaster() {
        tap("Профиль")
        // The profile is a lazy list: the row is composed once it is scrolled to.
        waitFor("Мои профили")
        scrollTo("Режим мастера")
        tap("Режим мастера")
        waitFor("Журнал")
    }

    /** The app's outbox, as its screens reach it. */
    fun outbox(): OutboxRepository = EntryPointAccessors.fromApplication(compose.activity.application, SessionEntryPoint::class.java).getRepository()

    /** [open] starts the system picker, which answers with the file [name] of [bytes] ([Gallery]); the picker's intent. */
    fun pick(name: String, bytes: ByteArray, open: () -> Unit): Intent {
        Robolectric.setupContentProvider(Gallery::class.java, "fenveza.test.gallery")
        File(compose.activity.cacheDir, name).writeBytes(bytes)
        // A stream of the bytes (a ParcelFileDescriptor's can't be closed under Robolectric on Java 17).
        val uri = Uri.parse("content://fenveza.test.gallery/$name")
        shadowOf(compose.activity.contentResolver).registerInputStream(uri, bytes.inputStream())
        open()
        compose.waitForIdle()
        val shadow = shadowOf(compose.activity)
        // Permission requests that the app makes meanwhile are passed over.
        val started = generateSequence { shadow.nextStartedActivityForResult }.first { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        compose.runOnUiThread { shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri)) }
        return started.intent
    }

    // The account's other phone decides on the pending login with its own session.
    fun decideOnTrustedDevice(action: String, deviceSession: String = "anna-phone-session") {
        val approvalId = backend.data["login_challenges"]!!.last()["approval_id"]!!.jsonPrimitive.content
        val (status, _) = callBackend("POST", "auth/login-approvals/$approvalId/$action", headers = mapOf("Authorization" to "Bearer $deviceSession"))
        assertEquals(200, status)
    }

    /** A request to the stand-in from outside the app (another device, the administrator): the status and the envelope's data. */
    fun callBackend(method: String, path: String, body: String = "{}", headers: Map<String, String> = emptyMap()): Pair<Int, JsonObject?> {
        val base = System.getProperty("fenveza.apiBaseUrl")!!.trimEnd('/')
        val request = Request.Builder().url("$base/$path").method(method, body.takeUnless { method == "GET" }?.toRequestBody())
        headers.forEach { (name, value) -> request.header(name, value) }
        OkHttpClient().newCall(request.build()).execute().use { response ->
            val data = Json.parseToJsonElement(response.body!!.string()).jsonObject["data"] as? JsonObject
            return response.code to data
        }
    }
}
