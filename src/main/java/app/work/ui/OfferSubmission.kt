/*
 * Holds an offer's duration, price and confirmation with value equality over those three fields,
 * so equals, hashCode and toString all agree on the same fields.
 */
package app.work.ui

class OfferSubmission(
    val durationMinutes: Int,
    val price: Long,
    val confirmation: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferSubmission) return false
        if (price != other.price) return false
        if (durationMinutes != other.durationMinutes) return false
        if (confirmation != other.confirmation) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash mixes price, then duration, then confirmation, using the same fields that
        // equals compares.
        var result = price.hashCode()
        result = result * 31 + durationMinutes.hashCode()
        result = result * 31 + confirmation.hashCode()
        return result
    }

    override fun toString(): String =
        "OfferSubmission(price=$price, durationMinutes=$durationMinutes, confirmation=$confirmation)"
}
