// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: the environment a token belongs to.
package ru.cyvinia.messaginglibrary

enum class PushedEnvironment {
    PROD,
}
