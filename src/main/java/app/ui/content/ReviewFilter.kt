package app.ui.content

/** The reviews screen's filter; MasterReviewsUiState.filteredReviews reads it by ordinal (all, 5 stars, 4 stars). */
enum class ReviewFilter(val label: String) { ALL("Все"), FIVE("5 ★"), FOUR("4 ★") }
