/*
 * Bundles nine callbacks for a support screen into one value and defines equality, hashing and
 * text over them by hand. Two instances are equal only when each pair of callbacks is equal under
 * the function objects' own equals. For ordinary lambdas that is identity, so new lambdas built on
 * every call give unequal instances.
 */
package app.support.ui

class SupportActions(
    val onBack: () -> Unit,
    val onOpenFaq: () -> Unit,
    val onSubmit: () -> Unit,
    val onRetryTickets: () -> Unit,
    val onLoadMoreTickets: () -> Unit,
    val onDismissSubmitError: () -> Unit,
    val onSelectTopic: (SupportOption) -> Unit,
    val onMessageChange: (String) -> Unit,
    val onOpenTicket: (Int) -> Unit,
) {
    // Equality, hashing and text follow the property order below, not the constructor order.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportActions) return false
        if (onBack != other.onBack) return false
        if (onOpenFaq != other.onOpenFaq) return false
        if (onSelectTopic != other.onSelectTopic) return false
        if (onMessageChange != other.onMessageChange) return false
        if (onSubmit != other.onSubmit) return false
        if (onOpenTicket != other.onOpenTicket) return false
        if (onRetryTickets != other.onRetryTickets) return false
        if (onLoadMoreTickets != other.onLoadMoreTickets) return false
        if (onDismissSubmitError != other.onDismissSubmitError) return false
        return true
    }

    /**
     * Starts from onBack's hash and folds in each later callback as 31 * result + hash. It uses
     * the same nine callbacks as equals, so equal instances always hash alike. Overflow simply
     * wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = onBack.hashCode()
        result = 31 * result + onOpenFaq.hashCode()
        result = 31 * result + onSelectTopic.hashCode()
        result = 31 * result + onMessageChange.hashCode()
        result = 31 * result + onSubmit.hashCode()
        result = 31 * result + onOpenTicket.hashCode()
        result = 31 * result + onRetryTickets.hashCode()
        result = 31 * result + onLoadMoreTickets.hashCode()
        result = 31 * result + onDismissSubmitError.hashCode()
        return result
    }

    /**
     * Builds the text from each callback's own toString.
     */
    override fun toString(): String =
        "SupportActions(onBack=$onBack, onOpenFaq=$onOpenFaq, onSelectTopic=$onSelectTopic, " +
            "onMessageChange=$onMessageChange, onSubmit=$onSubmit, onOpenTicket=$onOpenTicket, " +
            "onRetryTickets=$onRetryTickets, onLoadMoreTickets=$onLoadMoreTickets, " +
            "onDismissSubmitError=$onDismissSubmitError)"
}
