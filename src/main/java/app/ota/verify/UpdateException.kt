/*
 * Carries a user-facing failure message that UpdateManager shows in its error state.
 */
package app.ota.verify

class UpdateException(message: String) : Exception(message)
