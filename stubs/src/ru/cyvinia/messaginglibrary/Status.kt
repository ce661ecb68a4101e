// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: the states a service reports.
package ru.cyvinia.messaginglibrary

enum class Status {
    /** The service is started and holds a token. */
    ACTIVE,
}
