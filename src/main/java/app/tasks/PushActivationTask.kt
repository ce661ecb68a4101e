package app.tasks

import android.app.Activity
import android.util.Log
import app.push.PushMessageHandler
import app.push.PushTokenProvider
import kotlinx.coroutines.CoroutineScope
import ru.cyvinia.messaginglibrary.PushedService

/**
 * Runs on the main thread: attaches the opened-app handler and hands on a push that opened
 * [activity]. A failure in the push library is logged and not thrown; the Result is returned.
 */
class PushActivationTask(
    private val service: PushedService,
    private val activity: Activity,
    private val provider: PushTokenProvider,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        runCatching {
            service.setOnMessageOpenedAppHandler(PushMessageHandler(provider, 1))
            service.checkOpenedAppMessage(activity)
        }.onFailure { Log.w("FenvezaPush", "Pushed opened message failed", it) }
}
