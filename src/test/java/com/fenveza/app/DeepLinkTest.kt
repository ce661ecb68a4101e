package com.fenveza.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyvinia.messaginglibrary.PushedClickActivity

/** Links and push taps (MainActivity's intents) open their screen in the signed-in role, against the stand-in. */
class DeepLinkTest : JobTest() {
    private var launchIntent: Intent? = null

    // An intent for the running app, as Android hands it on (singleTask): onNewIntent, then onResume.
    private fun deliver(intent: Intent) = compose.runOnUiThread {
        val activity = compose.activity
        if (launchIntent == null) launchIntent = activity.intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
    }

    // The test rule finds its activity by the launch intent, to close it.
    @After
    fun restoreLaunchIntent() {
        launchIntent?.let { intent -> compose.runOnUiThread { compose.activity.intent = intent } }
    }

    private fun openLink(url: String) = deliver(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    // The notification's tap: PushedClickActivity starts the app with the push's fields.
    private fun tapPush(data: String) {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val click = Intent(context, PushedClickActivity::class.java).putExtra("messageId", "m-1").putExtra("data", data)
        shadowOf(context).clearNextStartedActivities()
        Robolectric.buildActivity(PushedClickActivity::class.java, click).create()
        deliver(shadowOf(context).nextStartedActivity)
    }

    // Nothing more happens on the screen that shows [text].
    private fun staysOn(text: String) {
        app.waitFor(text)
        compose.waitForIdle()
        app.waitFor(text)
    }

    @Test
    fun aLinkOpenedSignedOutOpensAfterSignInAndAPushTapOpensItsThread() {
        app.waitFor("Начать")
        openLink("https://service.example/master/1")
        app.signIn()
        // Sign-in, the catalog, then the master's profile: slow on a busy machine.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("★ 4,5 • 2 отзыва").fetchSemanticsNodes().isNotEmpty() }
        app.waitFor("Записаться")
        tapPush("""{"type":"new_message","thread_id":"th-1"}""")
        app.waitFor("Да, суббота в 12:00 свободна.")
    }

    @Test
    fun unknownPlainAndOtherRoleLinksOpenNothingABookingLinkOpensTheClientsBooking() {
        app.signIn()
        app.waitFor("Выберите место")
        openLink("https://service.example/nowhere/1")
        staysOn("Выберите место")
        openLink("http://service.example/master/1")
        staysOn("Выберите место")
        // The subscription is a master's screen: a client's link opens nothing.
        openLink("https://service.example/subscription")
        staysOn("Выберите место")
        openLink("https://service.example/booking/p1")
        app.waitFor("Завершена")
    }

    @Test
    fun aPushTappedSignedOutIsDroppedAtSignIn() {
        app.waitFor("Начать")
        tapPush("""{"type":"new_message","thread_id":"th-1"}""")
        // Taken on onboarding, the push waits there; sign-in drops it.
        app.waitUntil { compose.activity.pushInbox.states().value != null }
        app.signIn()
        staysOn("Выберите место")
        assertTrue(compose.onAllNodesWithText("Да, суббота в 12:00 свободна.").fetchSemanticsNodes().isEmpty())
    }
}
