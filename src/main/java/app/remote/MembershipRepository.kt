/*
 * Declares suspending membership calls for fetching by key, updating with an optional value, and
 * submitting and answering requests.
 */
package app.remote

interface MembershipRepository {
    suspend fun fetchMembership(key: String): Any?

    suspend fun updateMembership(
        id: String,
        value: Long?,
    ): Any?

    suspend fun submitRequest(): Any?

    suspend fun respondToRequest(
        id: String,
        message: String,
    ): Any?
}
