package app.result

import app.britera.state.Result
import app.britera.state.Success

/** The value of a success; null for a failure. */
fun <T> Result<T>.getOrNull(): T? = (this as? Success)?.value
