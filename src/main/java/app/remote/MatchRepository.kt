/*
 * Reads and acts on masters' client cards that may belong to the signed-in client. Each method
 * makes one ClientCardMatchApi call inside the errorMapper's fetchData and returns its Result, so
 * callers never handle a raw response.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.ClientCardMatchApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.ClientCardMatchAction
import com.fenveza.core.model.ClientClaimRequest
import com.fenveza.core.model.ClientDisputeRequest

/** Masters' client cards that may be the signed-in client's (DI "ClientCardRepository"). */
class MatchRepository(val api: ClientCardMatchApi, val errorMapper: ApiErrorMapper) {
    suspend fun list(): Result<List<ClientCardMatch>> = errorMapper.fetchData { api.listClientCardMatches() }

    /**
     * The code the client enters goes in the request body as ClientClaimRequest. The match id is
     * passed alongside it.
     */
    suspend fun claim(matchId: String, code: String): Result<ClientCardMatchAction> =
        errorMapper.fetchData { api.claimMatch(matchId, ClientClaimRequest(code)) }

    suspend fun reject(matchId: String): Result<ClientCardMatchAction> = errorMapper.fetchData { api.rejectMatch(matchId) }

    suspend fun dispute(matchId: String, reason: String): Result<ClientCardMatchAction> =
        errorMapper.fetchData { api.disputeMatch(matchId, ClientDisputeRequest(reason)) }
}
