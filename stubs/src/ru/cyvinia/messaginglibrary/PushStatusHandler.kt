// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: the status callback.
package ru.cyvinia.messaginglibrary

fun interface PushStatusHandler {
    /** [error] is set when the status comes from a failure. */
    fun onStatus(status: Status, error: Throwable?)
}
