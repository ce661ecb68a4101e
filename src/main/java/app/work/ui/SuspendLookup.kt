/*
 * Routes a paged search to the host's repository: variant 0 fetches requests, and any other
 * variant fetches offers.
 */
package app.work.ui

class SuspendLookup(private val variant: Int, private val host: AccountRouteLambda) {
    suspend operator fun invoke(query: String, page: Int): Any? {
        val repo = host.repository
        return if (variant == 0) repo.fetchPagedRequests(query, page) else repo.fetchPagedOffers(query, page)
    }
}
