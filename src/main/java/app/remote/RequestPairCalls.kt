package app.remote

import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MasterChatSetting
import retrofit2.Response

/** Whether clients may start a chat with the master (master/chat), read through RequestPair's api and mapper. */
suspend fun RequestPair.chatSetting(): Result<MasterChatSetting> = fetchData(options) { api.getChatSetting() }

suspend fun RequestPair.updateChatSetting(enabled: Boolean): Result<MasterChatSetting> =
    fetchData(options) { MasterUpdateLambda.setChatEnabled(this, enabled)() as Response<ApiEnvelope<MasterChatSetting>> }
