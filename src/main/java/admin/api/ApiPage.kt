/*
 * Pairs a response payload of any type with the optional paging metadata sent alongside it.
 */
package admin.api

import com.fenveza.core.model.ApiMeta

data class ApiPage<ItemT>(
    val data: ItemT,
    val meta: ApiMeta?,
)
