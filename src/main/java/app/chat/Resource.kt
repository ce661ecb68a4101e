package app.chat

/** One answer of a loading flow, as the chat peer's profile reads it. */
sealed interface Resource<out T> {
    data class Success<T>(val data: T) : Resource<T>

    /** [unauthorized]: the session has expired. */
    data class Error(val unauthorized: Boolean) : Resource<Nothing>
}
