package com.fenveza.app

import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import com.fenveza.stub.BackendStub
import com.fenveza.stub.DistServer
import com.fenveza.stub.publishBuild
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo

/**
 * A real, signed build 166 (2.0.35) of the app, made once: aapt packs its manifest and jarsigner signs it with a
 * fresh key, whose certificate also serves the stand-in's dist/ folder over TLS.
 */
object OtaBuild {
    private const val PASSWORD = "fenveza-ota"
    val dir: File = kotlin.io.path.createTempDirectory("fenveza-ota").toFile()
    val keyStore: KeyStore
    val certificate: ByteArray
    val apk = File(dir, "fenveza.apk")

    private fun run(vararg command: String) {
        val process = ProcessBuilder(*command).directory(dir).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command.first()} failed: $output" }
    }

    init {
        val store = File(dir, "ota.p12")
        run("keytool", "-genkeypair", "-keystore", store.path, "-storetype", "PKCS12", "-storepass", PASSWORD,
            "-keypass", PASSWORD, "-alias", "ota", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1")
        File(dir, "AndroidManifest.xml").writeText(
            """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.fenveza.app"
                android:versionCode="166" android:versionName="2.0.35"><application/></manifest>""",
        )
        run("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.path)
        run("jarsigner", "-keystore", store.path, "-storetype", "PKCS12", "-storepass", PASSWORD, apk.path, "ota")
        keyStore = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        certificate = keyStore.getCertificate("ota").encoded
        // The run trusts the dist/ certificate (the update client uses the platform's trust store) and allows the signer.
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("fenveza.otaSigners", signerSha256)
    }

    val signerSha256: String get() = MessageDigest.getInstance("SHA-256").digest(certificate).joinToString("") { "%02x".format(it) }

    /** Serves the build from dist/ and announces it on [backend]. */
    fun publish(backend: BackendStub, mandatory: Boolean = false) = DistServer(keyStore, PASSWORD.toCharArray()).also {
        backend.publishBuild(it, apk.readBytes(), 166, "2.0.35", signerSha256, mandatory)
    }

    /**
     * Robolectric's package manager reads no APK signatures: the device's answer for the downloaded file is the
     * archive's own package and version (parsed from the file) with the certificate it was signed with.
     */
    fun teachDevice() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val info = context.packageManager.getPackageArchiveInfo(apk.path, 0)!!
        info.signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature(certificate)))
        }
        val downloaded = File(context.cacheDir, "updates/fenveza-${info.longVersionCode}.apk")
        shadowOf(context.packageManager).setPackageArchiveInfo(downloaded.absolutePath, info)
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
    }

    /** The installer intents the app started (ACTION_VIEW of an APK), oldest first. */
    fun installerIntents(): List<Intent> {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        return generateSequence { app.nextStartedActivity }.filter { it.type == "application/vnd.android.package-archive" }.toList()
    }
}

/** About (profile -> "О приложении") and the in-app update: check, download, verification, hand-off to the installer. */
// TLS to the stand-in's dist/ runs on the JDK's provider: with Robolectric's Conscrypt installed first, the JDK's
// TLS classes fail to initialise (Conscrypt's EC parameters reject binary-field curves).
@ConscryptMode(ConscryptMode.Mode.OFF)
class UpdateTest : JobTest() {
    companion object {
        private lateinit var dist: DistServer

        @BeforeClass @JvmStatic
        fun publish() { dist = OtaBuild.publish(backend) }

        @AfterClass @JvmStatic
        fun stopDist() = dist.shutdown()
    }

    @Before
    fun device() = OtaBuild.teachDevice()

    private fun openAbout() {
        app.signIn()
        app.tap("Профиль")
        app.tap("О приложении")
        app.waitFor("Версия 2.0.34 (165)")
        app.waitFor("Доступна версия 2.0.35.")
    }

    @Test
    fun theClientInstallsTheNewVersionFromAbout() {
        openAbout()
        app.tap("Скачать и установить")
        app.waitFor("Обновление готово")
        val install = OtaBuild.installerIntents().single()
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The installer gets the verified file through the app's FileProvider; it is the published build, byte for byte.
        val context = compose.activity
        context.contentResolver.query(install.data!!, null, null, null, null)!!.use { row ->
            row.moveToFirst()
            assertEquals("fenveza-166.apk", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(OtaBuild.apk.length(), row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        assertArrayEquals(OtaBuild.apk.readBytes(), File(context.cacheDir, "updates/fenveza-166.apk").readBytes())
    }

    @Test
    fun aFileOtherThanTheAnnouncedOneIsRejected() {
        val published = dist.files.getValue("fenveza-166.apk")
        // Same size, one byte changed.
        dist.files["fenveza-166.apk"] = published.copyOf().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        try {
            openAbout()
            app.tap("Скачать и установить")
            app.waitFor("SHA-256 хэш скачанного обновления не совпадает — файл отклонён.")
            app.waitFor("Повторить")
            assertEquals(emptyList<Intent>(), OtaBuild.installerIntents())
            assertFalse(File(compose.activity.cacheDir, "updates/fenveza-166.apk").exists())
        } finally {
            dist.files["fenveza-166.apk"] = published
        }
    }
}

/** A mandatory build: the update screen replaces the whole app (UpdateGate). */
@ConscryptMode(ConscryptMode.Mode.OFF)
class MandatoryUpdateTest : JobTest() {
    companion object {
        private lateinit var dist: DistServer

        @BeforeClass @JvmStatic
        fun publish() { dist = OtaBuild.publish(backend, mandatory = true) }

        @AfterClass @JvmStatic
        fun stopDist() = dist.shutdown()
    }

    // This device has not allowed installs from the app.
    @Before
    fun device() = shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(false)

    @Test
    fun theAppShowsOnlyTheUpdateAndAsksForTheInstallPermission() {
        app.waitFor("Версия 2.0.35. У вас установлена 2.0.34.")
        assertFalse(app.screenTexts().contains("Начать"))
        // Nothing is downloaded; the settings screen is offered.
        app.tap("Скачать и установить")
        app.tap("Разрешить установку")
        val started = generateSequence { shadowOf(compose.activity.application).nextStartedActivity }.toList()
        assertEquals(
            listOf("package:com.fenveza.app"),
            started.filter { it.action == android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }.map { it.dataString },
        )
        assertFalse(File(compose.activity.cacheDir, "updates/fenveza-166.apk").exists())
    }
}
