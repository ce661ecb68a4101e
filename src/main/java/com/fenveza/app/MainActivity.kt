package com.fenveza.app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import app.update.ui.UpdateGate
import dagger.hilt.android.AndroidEntryPoint
import app.remote.StateHolder as PushInbox
import app.remote.AuthRepository as SessionStore
import com.fenveza.core.model.ThemeMode
import deeplink.DeepLink
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import platform.FeatureFlags
import platform.Role
import app.push.PushTokenRegistrar
import routing.toHttpsOrNull
import app.session.ThemePrefs as SecureTokenStore
import app.session.AppPreferences as SessionPreferences

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var pushTokenRegistrar: PushTokenRegistrar

    @Inject
    lateinit var tokenStore: SecureTokenStore

    @Inject
    lateinit var sessionPreferences: SessionPreferences

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var pushInbox: PushInbox

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Registered as a field because the launcher must exist before the activity starts. The result
     * is ignored, so a denial changes nothing here.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { }

    /** Latest deep link from the launch intent or a new intent. */
    private val intentLink = MutableStateFlow<DeepLink?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh launch reads the launch intent; after recreation the same intent is still
        // attached, so reading it again would publish the old link a second time.
        if (savedInstanceState == null) {
            intentLink.value = intent?.dataString.toHttpsOrNull()
        }
        // Android 13+ needs the runtime permission before notifications can be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        enableEdgeToEdge()
        setContent {
            // The chosen theme (settings), read while the activity is started; SYSTEM until it is known.
            val themeMode by tokenStore.themeModeFlow.collectAsStateWithLifecycle(ThemeMode.SYSTEM)
            FenvezaTheme(themeMode.isDark(isSystemInDarkTheme())) {
                val nav = rememberNavController()
                // A mandatory update replaces the app; an optional one shows a banner over it.
                UpdateGate {
                    AppNavHost(
                        navController = nav,
                        intentLink = intentLink,
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later reads of `intent` return this intent instead of the launch one.
        setIntent(intent)
        // Re-publish a link received while running.
        intentLink.value = intent.dataString.toHttpsOrNull()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and is cancelled with the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            featureFlags.refresh()
        }
        // Registration runs in the registrar's own scope, so it is not cancelled when the activity
        // is destroyed. The refresh uses the activity, so it runs in the activity's scope.
        pushTokenRegistrar.let { registrar ->
            registrar.scope.launch { registrar.ensureRegistered() }
        }
        pushTokenRegistrar.let { registrar ->
            lifecycleScope.launch(Dispatchers.IO) { registrar.refresh(this@MainActivity) }
        }
        pushInbox.start()
    }

    /**
     * Resolves the role for the app shell: empty without a session, the stored role (lowercased)
     * when it is a known one, `client` otherwise.
     */
    private suspend fun resolveClientRole(): String {
        // A stored refresh token alone still counts as a session, even with no access token.
        val hasSession = sessionStore.getAccessToken() != null ||
            sessionStore.tokenStore.get("refresh_token") != null
        // Lowercased before the check, so "Client" matches a lowercase entry in Role.ROLES.
        val stored = sessionPreferences.currentAppMode()
            ?.lowercase()
            ?.takeIf { (it in Role.ROLES) }
        return when {
            // No session wins over any stored role.
            !hasSession -> ""
            stored != null -> stored
            else -> "client"
        }
    }
}
