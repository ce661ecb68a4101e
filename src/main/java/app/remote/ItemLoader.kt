package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.Items

class ItemLoader(
    internal val api: MasterApi,
    internal val dispatcher: ApiErrorMapper,
) {

    /**
     * The card matches by status (null: all) and the clients of the last [id] days.
     * Both loaders unwrap Items to its items list. A Failure is passed through unchanged.
     */
    suspend fun loadItemsByKey(key: String?): Result<List<*>> {
        // A Success whose value is not Items throws ClassCastException here.
        return when (val result = fetchData(dispatcher) { api.listClientCardMatches(key) }) {
            is Success -> Success((result.value as Items<*>).items)
            is Failure -> result
        }
    }

    suspend fun loadItems(id: Int): Result<List<*>> {
        return when (val result = fetchData(dispatcher) { api.listClients(id) }) {
            is Success -> Success((result.value as Items<*>).items)
            is Failure -> result
        }
    }
}
