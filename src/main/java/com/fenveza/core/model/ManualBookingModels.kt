package com.fenveza.core.model

// Имена-заглушки, при которых клиент считается безымянным.
// Сравнение идёт по trimmed + lowercased значению, поэтому 'Клиент', 'клиент' или 'КЛИЕНТ'
// попадут под один и тот же кейс.
private val NAMELESS_CLIENT_NAMES = setOf("клиент", "без имени")

/**
 * True when the name is blank or a placeholder.
 */
fun MasterClient.isNameless(): Boolean {
    val n = name.trim().lowercase()
    // A blank or whitespace-only name also counts as nameless.
    return n.isEmpty() || n in NAMELESS_CLIENT_NAMES
}
