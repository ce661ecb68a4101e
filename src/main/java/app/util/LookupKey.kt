package app.util

import app.coroutine.Fetcher
import app.layout.gate.KeyCodec

/**
 * A [key] compared and hashed through its [keyCodec], scoped to the [scope]
 * fetcher it belongs to.
 */
internal class LookupKey(
    key: String,
    internal val keyCodec: KeyCodec,
    internal val scope: Fetcher,
) {
    internal val key: Any = key

    /**
     * Equal only when codec, codec-matched key and scope all agree; hashCode mixes the same three,
     * so equal keys hash alike.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is LookupKey &&
                keyCodec == other.keyCodec &&
                keyCodec.matches(key, other.key) &&
                scope == other.scope)

    override fun hashCode(): Int = 31 * (31 * keyCodec.hashCode() +
        keyCodec.hash(key)) + scope.hashCode()
}
