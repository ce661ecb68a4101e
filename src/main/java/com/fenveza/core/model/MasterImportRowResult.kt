package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Результат обработки одной строки импорта броней.
 */
@Serializable
data class MasterImportRowResult(
    val index: Int = 0,
    val status: String = "",
    val booking: BookingDetail? = null,
    val error: MasterImportError? = null,
) {
    /**
     * Строка завершилась с ошибкой.
     */
    val failed: Boolean
        get() = status == STATUS_FAILED

    private companion object {
        /**
         * Exact match only: any other status, including the default empty one, counts as not
         * failed.
         */
        private const val STATUS_FAILED = "failed"
    }
}
