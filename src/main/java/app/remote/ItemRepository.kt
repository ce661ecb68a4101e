package app.remote

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MasterClient

/**
 * Every call goes through fetchData with sessionStore, and a Failure is returned to the caller
 * unchanged.
 */
class ItemRepository(
    val itemsApi: MasterApi,
    val clientApi: BookingApi,
    val sessionStore: ApiErrorMapper,
) {
    /**
     * Only the items list is taken from the response body.
     */
    suspend fun fetchItems(): Result<List<Item>> =
        when (val result = fetchData(sessionStore, { session -> itemsApi.listItems(session) })) {
            is Success -> Success(result.data.items)
            is Failure -> result
        }

    suspend fun fetchClient(clientId: String): Result<MasterClient> =
        when (val result = fetchData(sessionStore, { session ->
            clientApi.lookupMasterClient(clientId, session)
        })) {
            is Success -> {
                val client = result.data.client
                // A lookup without a client is reported as a failure.
                if (client != null) Success(client) else Failure(BookingErrorDefaults)
            }
            is Failure -> result
        }

    /**
     * This issues the same listItems request as fetchItems and keeps no local copy.
     */
    suspend fun fetchCachedItems(): Result<List<Item>> =
        when (val result = fetchData(sessionStore, { session -> itemsApi.listItems(session) })) {
            is Success -> Success(result.data.items)
            is Failure -> result
        }
}
