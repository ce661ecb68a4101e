/*
 * ErrorInfo carrying a map from one string to another under fields.
 */
package app.britera.state

public data class Validation(public val fields: Map<String, String>) : ErrorInfo
