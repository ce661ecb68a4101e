/*
 * Reads the master's services and days and runs booking imports, each call wrapped by `fetchData`
 * with the error mapper so it yields a `Result`.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.Items
import com.fenveza.core.model.MasterDays
import com.fenveza.core.model.MasterImportRequest
import com.fenveza.core.model.MasterImportResult
import com.fenveza.core.model.MasterServiceCard

/**
 * `dispatcher` is the error mapper passed to every `fetchData` call. `loadDays` asks for a one-day
 * range by passing `date` as both bounds.
 */
class ItemsRepository(private val api: MasterApi, private val dispatcher: ApiErrorMapper) {
    // Unwraps the item list from a successful response; failures pass through unchanged.
    suspend fun fetchItems(): Result<List<MasterServiceCard>> =
        when (val result = fetchData(dispatcher) { api.listServices() }) {
            is Success -> Success((result.data as Items<MasterServiceCard>).items)
            is Failure -> result
        }

    /** The master's day [date] (hours, bookings) and her id. */
    suspend fun loadDays(date: String): Result<MasterDays> = fetchData(dispatcher) { api.getDays(date, date) }

    /**
     * The idempotency key is passed unchanged to `importMaster`.
     */
    suspend fun importBookings(request: MasterImportRequest, idempotencyKey: String): Result<MasterImportResult> =
        fetchData(dispatcher) { api.importMaster(request, idempotencyKey) }
}
