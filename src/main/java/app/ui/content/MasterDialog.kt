package app.ui.content

/** The master's logout dialog: a plain confirmation, or one that offers to send the unsent outbox first. */
enum class MasterDialog { LOGOUT, LOGOUT_PENDING }
