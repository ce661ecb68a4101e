/*
 * Performs one asynchronous portfolio action for an item id, chosen by variant: 0 deletes the item
 * through the repository, and any other value refetches it. Both paths follow the same order: mark
 * the item busy in viewModel.mutableState and clear the error, suspend on the repository call,
 * then clear the busy marker while storing either an error or the result. Every write to that
 * state goes through a compare-and-set loop, so a concurrent change made elsewhere causes a retry
 * against the fresh value rather than being overwritten.
 */
package app.ui.content

import com.fenveza.core.model.MasterPortfolioItem
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Success

/**
 * query is used as the portfolio item id in both branches; variant 0 selects delete, and any other
 * value selects refetch.
 */
class SymbolUpdateCoroutine(
    val viewModel: PortfolioViewModel,
    val query: String,
    val variant: Int,
) {

    suspend fun run() {
        when (variant) {
            0 -> {
                val state = viewModel.mutableState

                // Compare-and-set retry: if another writer changes state between the read and the
                // set, the copy is rebuilt from the fresh value, so the copy must stay free of
                // side effects because it may run more than once.
                while (true) {
                    val current = state.value
                    val updated = current.copy(
                        resubmittingId = query,
                        error = null
                    )
                    if (state.compareAndSet(current, updated)) break
                }

                val repository = viewModel.repository

                // While this call suspends, state keeps resubmittingId set to query with the error
                // cleared.
                val updateResult = repository.deletePortfolioItem(query)

                when (updateResult) {
                    is Failure -> {
                        val error = updateResult.error

                        // An error equal to BookingErrorDefaults is treated like success and
                        // removes the item instead of being shown.
                        if (error == BookingErrorDefaults) {
                            viewModel.removePortfolioItem(query)
                        } else {
                            // Any other error clears resubmittingId and stores the error through
                            // withError in one retried write.
                            while (true) {
                                val current = state.value
                                val withError =
                                    withError(
                                        current = current.copy(resubmittingId = null),
                                        error = error
                                    )
                                if (state.compareAndSet(current, withError)) break
                            }
                        }
                    }

                    is Success -> {
                        viewModel.removePortfolioItem(query)
                    }
                }
            }

            else -> {
                val state = viewModel.mutableState

                // Same retry pattern as the delete path, marking the item as refreshing and
                // clearing any earlier error.
                while (true) {
                    val current = state.value
                    val updated = current.copy(
                        refreshingItemId = query,
                        error = null
                    )
                    if (state.compareAndSet(current, updated)) break
                }

                val repository = viewModel.repository

                val updateResult = repository.fetchItem(query)

                when (updateResult) {
                    is Failure -> {
                        // A failed fetch clears refreshingItemId and stores the error through
                        // withError, leaving the portfolio unchanged.
                        while (true) {
                            val current = state.value
                            val withError =
                                withError(
                                    current = current.copy(refreshingItemId = null),
                                    error = updateResult.error
                                )
                            if (state.compareAndSet(current, withError)) break
                        }
                    }

                    is Success -> {
                        val item = updateResult.value as MasterPortfolioItem

                        while (true) {
                            val current = state.value
                            val portfolio = current.portfolio

                            // When there is no portfolio, the fetched item is dropped and only
                            // refreshingItemId is cleared.
                            val updatedPortfolio = portfolio?.let {
                                val currentItems =
                                    current.portfolioItems()

                                var replaced = false

                                // Every entry with the fetched id is replaced, so duplicates all
                                // become the new item; for example [A, B] with a fetched B' gives
                                // [A, B'], while a fetched C gives [C, A, B].
                                var items = currentItems.map { portfolioItem ->
                                    if (portfolioItem.id == item.id) {
                                        replaced = true
                                        item
                                    } else {
                                        portfolioItem
                                    }
                                }

                                // An item not yet in the list goes first.
                                if (!replaced) {
                                    items = listOf(item) + items
                                }

                                it.copy(items = items)
                            }

                            // The portfolio and refreshingItemId change in one compare-and-set, so
                            // no reader sees the new data with the refresh marker still set.
                            val updated = current.copy(
                                portfolio = updatedPortfolio,
                                refreshingItemId = null
                            )

                            if (state.compareAndSet(current, updated)) break
                        }
                    }
                }
            }
        }
    }
}
