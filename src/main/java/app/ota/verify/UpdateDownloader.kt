package app.ota.verify

import android.content.Context
import app.booking.UpdateStatusStore
import app.ui.content.AsyncActionTask
import com.fenveza.core.model.OtaVersionResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.http.a0_2

class UpdateDownloader(
    client: a0_2,
    context: Context,
    config: UpdateConfig
) {

    private val state = UpdateContext().apply {
        this.client = client
        this.config = config

        // mkdirs result is ignored; an existing directory is fine.
        directory = File(context.cacheDir, "updates").apply { mkdirs() }
    }

    /**
     * Removes both the partial and finished file, e.g. version 42: appupdate-42.apk.part and
     * appupdate-42.apk; missing files are ignored.
     */
    fun deleteApk(version: Int) {
        val apkFile = File(state.directory, "appupdate-$version.apk")
        File(apkFile.path + ".part").delete()
        apkFile.delete()
    }

    /**
     * Runs the task on Dispatchers.IO and returns its result to the suspended caller.
     */
    suspend fun verify(update: OtaVersionResponse, status: UpdateStatusStore) =
        withContext(Dispatchers.IO, AsyncActionTask(update, state, status, null, 9))
}
