package app.ota.verify

import com.fenveza.core.model.OtaVersionResponse

import java.io.File
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the verification steps that decide whether a downloaded APK may be installed.
 *
 * Contract: [verify] returns a [VerificationResult] with `reason = null` when **every** check passes,
 * OR a non-null `reason` string when **any** check fails. The two states never mix — the result is
 * either fully acceptable or rejected with a specific reason.
 *
 * The checks run in this order: non-empty file, SHA-256 integrity, declared signer allowlist,
 * version match and installed signer.
 */
class OtaVerifier(
    @JvmField val inspector: ApkInspector,
    @JvmField val config: UpdateConfig,
) {
    companion object {
        @JvmField
        val sha256Pattern = "^[a-f0-9]{64}$".toRegex()
    }

    suspend fun verify(
        file: File,
        info: OtaVersionResponse,
    ): VerificationResult =
        withContext(Dispatchers.IO) {
            // Only UpdateException becomes a rejection reason. The first failing check stops the
            // chain, and other exceptions propagate to the caller.
            try {
                file.requireNotNull()
                // The hash is checked before parsing, so the package parser only sees bytes
                // matching the declared hash.
                file.requireSha256(info.sha256)

                val apkInfo = file.inspectApk()
                apkInfo.requireAllowlisted(info.signerSha256)
                apkInfo.requireMatchingVersion(info.versionCode)
                apkInfo.requireInstalledSigner()

                VerificationResult(valid = true, reason = null)
            } catch (e: UpdateException) {
                VerificationResult(valid = false, reason = e.message ?: "Обновление отклонено.")
            }
        }

    private fun File.requireNotNull() {
        if (length() <= 0L) {
            throw UpdateException("Скачанный файл обновления пуст.")
        }
    }

    private fun File.requireSha256(expected: String?) {
        if (expected.isNullOrBlank()) {
            throw UpdateException("Сервер обновлений не отправил SHA-256 хэш.")
        }

        // Lowercasing lets uppercase hex pass, and the pattern then requires exactly 64 hex
        // characters.
        val expectedLower = expected.lowercase()

        if (!sha256Pattern.matches(expectedLower)) {
            throw UpdateException("Сервер обновлений отправил некорректный SHA-256 хэш.")
        }

        val actual = digest("SHA-256")
        if (!actual.equals(expectedLower, ignoreCase = true)) {
            throw UpdateException("SHA-256 хэш скачанного обновления не совпадает — файл отклонён.")
        }
    }

    private fun File.inspectApk(): ApkMetadata {
        val inspected = inspector.inspectApk(this) ?: throw UpdateException("Не удалось прочитать APK-файл обновления.")

        val packageName = inspected.packageName

        if (packageName.isNullOrBlank()) {
            throw UpdateException("APK-файл обновления не содержит имени пакета.")
        }

        return inspected
    }

    private fun ApkMetadata.requireAllowlisted(signerSha256: String?) {
        if (signerSha256.isNullOrBlank()) {
            throw UpdateException("Сервер обновлений не отправил signerSha256.")
        }

        // Two conditions apply: the declared signer must be allowlisted, and the APK must actually
        // carry that signer. Both comparisons ignore case.
        val allowlist = config.allowedSigners.map(String::lowercase).toSet()

        if (allowlist.isEmpty()) {
            throw UpdateException("В сборке не задан allowlist подписантов обновлений.")
        }

        if (!allowlist.contains(signerSha256.lowercase())) {
            throw UpdateException("Подписант APK-файла обновления не входит в allowlist — файл отклонён.")
        }

        if (!signerHashes.any { it.equals(signerSha256, ignoreCase = true) }) {
            throw UpdateException("Подпись APK-файла обновления не совпадает с заявленной — файл отклонён.")
        }
    }

    private fun ApkMetadata.requireMatchingVersion(expected: Int) {
        // Zero and negative codes are rejected before any comparison.
        if (expected <= 0) {
            throw UpdateException("Сервер обновлений отправил некорректный versionCode.")
        }

        if (versionCode != expected) {
            throw UpdateException("versionCode в APK не совпадает с версией в metadata.")
        }
    }

    /**
     * Require that the candidate's signer also appears in the **already installed** package's signers
     * (trust-on-first-install). This blocks a scenario where a server compromise publishes an APK
     * signed by a *different* valid key that happens to be in the allowlist — we fail closed here.
     *
     * Skipped when the package isn't installed yet (first install): the declared-signature allowlist
     * above is then the only trust anchor available.
     */
    private fun ApkMetadata.requireInstalledSigner() {
        val installed = inspector.getSignerHashesForPackage(packageName)

        if (installed.isEmpty()) {
            // Not installed → first-install trust-on-first-use; rely on allowlist above.
            return
        }

        // A single shared signer between the candidate and the installed package is enough to
        // pass.
        if (signerHashes.none { it in installed }) {
            throw UpdateException(
                "Подпись APK-файла обновления не совпадает с подписью установленного " +
                    "приложения ($packageName) — обновление отклонено.",
            )
        }
    }

    private fun File.digest(algorithm: String): String {
        val md = MessageDigest.getInstance(algorithm)

        // The file is read in 64 KiB blocks, so memory use stays flat for large APKs.
        forEachBlock(64 * 1024) { block, length ->
            md.update(block, 0, length)
        }

        return md.digest().joinToString("") { "%02x".format(it) }
    }
}
