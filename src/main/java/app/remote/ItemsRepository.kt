package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.Items

/**
 * A successful payload that is not Items throws ClassCastException instead of becoming a Failure.
 */
class ItemsRepository(private val api: MasterApi, private val dispatcher: ApiErrorMapper) {
    // Unwraps the item list from a successful response; failures pass through unchanged.
    suspend fun fetchItems(): Result =
        when (val result = fetchData(dispatcher) { api.listItems() }) {
            is Success -> Success((result.data as Items).items)
            is Failure -> result
        }
}
