package app.result

import app.britera.state.Result
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Success

/** The value of a success; null for a failure. */
fun <T> Result<T>.getOrNull(): T? = (this as? Success)?.value

/** Runs [action] with the value of a success; returns this result. */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> = also { if (it is Success) action(it.value) }

/** Runs [action] with the error of a failure; returns this result. */
inline fun <T> Result<T>.onFailure(action: (ErrorInfo) -> Unit): Result<T> = also { if (it is Failure) action(it.error) }
