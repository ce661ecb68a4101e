/*
 * Sends one client-card request for the given key, chosen by mode: 0 gets the card, 1 confirms a
 * match, 2 lists matches, and anything else rejects a match.
 */
package app.remote

class TokenRequest(private val mode: Int, private val source: ItemLoader, private val key: String) {
    suspend fun invoke(): Any? =
        when (mode) {
            0 -> source.api.getClientCard(key)
            1 -> source.api.confirmClientCardMatch(key)
            2 -> source.api.listClientCardMatches(key)
            else -> source.api.rejectClientCardMatch(key)
        }

}
