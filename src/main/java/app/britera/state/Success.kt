package app.britera.state

/**
 * The success case of [Result]; callers read the payload as value or data.
 */
public data class Success<out T>(public val value: T) : Result<T> {
    public val data: T get() = value
}
