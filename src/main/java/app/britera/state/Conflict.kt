/*
 * Error value that carries a single reason string as ErrorInfo.
 */
package app.britera.state

public data class Conflict(public val reason: String) : ErrorInfo
