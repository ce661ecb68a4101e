/*
 * Downloads an update APK into an "updates" folder in the app cache. It writes to a ".part" file
 * and moves it to its final name only on success. UpdateDownloader sets up an OtaDownloader with
 * the client, config and temp folder. verify runs downloadUpdate on the IO dispatcher and casts
 * its result to File. downloadUpdate parses the URL, checks free space, resumes or restarts
 * through OtaDownloader and streams the body with progress callbacks. On failure it may keep a
 * short part file for a later resume.
 */
package app.ota.verify

import android.content.Context
import app.http.parseUpdateUrl
import com.fenveza.core.model.OtaVersionResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient as a0_2

class UpdateDownloader(
    client: a0_2,
    context: Context,
    config: UpdateConfig
) {

    private val state = OtaDownloader().apply {
        this.client = client
        this.config = config

        tempDir = File(context.cacheDir, "updates").apply { mkdirs() }
    }

    /**
     * Removes both the partial and finished file, e.g. version 42: fenveza-42.apk.part and
     * fenveza-42.apk; missing files are ignored.
     */
    fun deleteApk(version: Int) {
        val apkFile = File(state.tempDir, "fenveza-$version.apk")
        File(apkFile.path + ".part").delete()
        apkFile.delete()
    }

    suspend fun verify(update: OtaVersionResponse, status: (Long, Long) -> Unit) =
        withContext(Dispatchers.IO) { downloadUpdate(update, state, status) as File }
}

internal fun downloadUpdate(
    response: OtaVersionResponse,
    downloader: OtaDownloader,
    status: (Long, Long) -> Unit
): Any? {
    val uri = response.apkUrl
    val session = parseUpdateUrl(
        uri,
        downloader.config
    )
    downloader.tempDir.mkdirs()
    val version = response.versionCode
    val target = File(downloader.tempDir, "fenveza-$version.apk")
    val part = File(downloader.tempDir, "fenveza-$version.apk.part")
    // A finished file from an earlier run is removed first, so a failed run leaves no stale
    // target.
    target.delete()
    val expected = response.sizeBytes
    if (expected > 0L) {
        val free = downloader.tempDir.usableSpace
        // There must be a 16 MB margin, so a 100 MB update needs 116 MB of usable space; a
        // usableSpace of 0 skips the check.
        if (free > 0L && free < expected + 16L * 1024L * 1024L) {
            throw UpdateException("Недостаточно свободного места для обновления.")
        }
    }
    try {
        val resumable = OtaDownloader.resumeOrRestart(downloader, session, part, response)
        resumable.response.use { connection ->
            OtaDownloader.downloadTo(
                downloader,
                connection,
                resumable,
                part,
                response.sizeBytes,
                status
            )
        }
        // If rename fails, the part is copied to the target and then deleted.
        if (!part.renameTo(target)) {
            part.copyTo(target)
            part.delete()
        }
    } catch (error: Throwable) {
        target.delete()
        // The part is kept only when the size is known and the part is still short; a full-length
        // part, or one with no known size, is deleted.
        if (expected > 0L && part.length() < expected) {
            // keep a resumable part
        } else {
            part.delete()
        }
        throw error
    }
    return target
}
