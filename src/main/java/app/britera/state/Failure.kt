/*
 * Failed Result holding an ErrorInfo; typed Result<Nothing>, it fits any Result<T>.
 */
package app.britera.state

public data class Failure(public val error: ErrorInfo) : Result<Nothing>
