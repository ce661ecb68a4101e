package app.work.ui

import com.fenveza.core.model.Work

/**
 * A service with its category and the [Work]s offered for it.
 */
data class MasterServiceOption(
    val serviceId: String,
    val categoryId: String,
    val categoryName: String,
    val serviceName: String,
    val works: List<Work>,
) {
    /**
     * Category id first, then service id, joined by a colon. For example, categoryId "c1" and
     * serviceId "s2" give "c1:s2".
     */
    val compositeKey: String
        get() = "$categoryId:$serviceId"
}
