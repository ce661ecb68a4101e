package com.fenveza.core.model

/**
 * Определяет редакцию приложения (admin или client) по имени установленного пакета.
 */
object AppEdition {
    const val ADMIN = "admin"
    const val CLIENT = "client"

    /** Основной admin-пакет и префикс его вариантов с суффиксами. */
    private const val ADMIN_PACKAGE = "com.fenveza.admin"
    /**
     * The trailing dot keeps a name like "com.fenveza.administrator" from matching.
     */
    private const val ADMIN_PREFIX = "$ADMIN_PACKAGE."

    /** `true` для `com.fenveza.admin` и любого пакета с суффиксом после него. */
    fun isAdmin(packageName: String): Boolean =
        packageName == ADMIN_PACKAGE || packageName.startsWith(ADMIN_PREFIX)

    /**
     * Any package that is not admin, including unrelated ones, yields CLIENT.
     */
    fun of(packageName: String): String = if (isAdmin(packageName)) ADMIN else CLIENT
}
