/*
 * Bundles the FAQ screen's callbacks that its composables invoke on user input.
 */
package app.support.ui

data class SupportFaqActions(
    val onBack: () -> Unit,
    val onQueryChange: (String) -> Unit,
    val onToggle: (String) -> Unit,
    val onContactSupport: () -> Unit,
)
