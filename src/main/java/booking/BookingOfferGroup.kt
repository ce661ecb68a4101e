/*
 * Groups offers under the service they belong to.
 */
package booking

internal data class BookingOfferGroup(
    val serviceId: String,
    val serviceTitle: String?,
    val offers: List<Any>,
)
