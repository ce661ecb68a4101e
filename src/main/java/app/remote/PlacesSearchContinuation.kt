/*
 * Fetches one page of catalog masters through the holder's catalog API, with failures mapped by
 * the holder's error mapper into a Result.
 */
package app.remote

import app.http.fetchData
import app.britera.state.Result
import com.fenveza.core.model.CatalogMastersPage

suspend fun searchMasters(
    client: ApiHolder,
    query: String?,
    cursor: String?,
    filter: String?,
    minValue: Int?,
    maxValue: Int?,
    pageSize: Int,
): Result<CatalogMastersPage> {
    return fetchData(client.errorMapper) {
        // The filter string goes out as the sort key, and district and category are always sent as
        // null.
        client.catalogApi.listCatalogMasters(
            query = query,
            cursor = cursor,
            sort = filter,
            price_min = minValue,
            price_max = maxValue,
            district = null,
            category = null,
            limit = pageSize,
        )
    }
}
