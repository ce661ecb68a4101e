package app.security.tokens

/** Tokens and other secrets by key: the access and refresh tokens, the database passphrase, push nonces. */
interface TokenStore {
    /** The stored value, or null when none is stored. */
    fun get(key: String): String?

    fun put(key: String, value: String)

    fun remove(key: String)
}
