package font

/**
 * Loading this interface initializes [ReviewsHeaderLambda].
 */
public interface FontBootstrap {
    public companion object {
        @PublishedApi
        internal fun begin(): Boolean {
            // Referencing the object forces its initialization.
            val availableRegistrars = ReviewsHeaderLambda
            return true
        }

        /**
         * Evaluated once, when the companion initializes, so reading it also initializes
         * ReviewsHeaderLambda.
         */
        @PublishedApi
        internal val begin: Boolean = begin()
    }
}
