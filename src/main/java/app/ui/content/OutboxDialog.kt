package app.ui.content

/** The outbox screen's dialog: confirming that an entry is dropped from the queue. */
enum class OutboxDialog { DISCARD }
