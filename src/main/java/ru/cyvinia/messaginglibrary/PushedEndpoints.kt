/*
 * Immutable value holding four host strings, with data-class equality and copy().
 */
package ru.cyvinia.messaginglibrary

data class PushedEndpoints(
    val wsHost: String,
    val tokensHost: String,
    val apiHost: String,
    val pubHost: String
)
