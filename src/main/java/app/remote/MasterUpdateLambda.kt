/*
 * Builds suspend lambdas that send master settings changes; each reads its repository's api only
 * when the lambda runs, so building one makes no request.
 */
package app.remote

import com.fenveza.core.model.MasterChatSettingUpdate
import com.fenveza.core.model.MasterVisibilityUpdate
import retrofit2.Response

object MasterUpdateLambda {
    fun setChatEnabled(store: RequestPair, token: Boolean): suspend () -> Any? = {
        val api = store.api;
        api.updateChatSetting(MasterChatSettingUpdate(token))
    }

    fun setSubscriptionPaused(map: SubscriptionRepository, paused: Boolean): suspend () -> Response<*> = {
        if (paused) {
            val api = map.api
            api.pauseSubscription()
        } else {
            val api = map.api
            api.resumeSubscription()
        }
    }

    fun setVisibility(store: VisibilityRepository, updated: Boolean): suspend () -> Any? = {
        val api = store.api;
        api.updateVisibility(MasterVisibilityUpdate(updated))
    }
}
