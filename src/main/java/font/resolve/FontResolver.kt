package font.resolve

import app.coroutine.BookingUiState
import app.image.request.ImageOptions

/**
 * Resolves a piece of data with the given options.
 */
internal interface FontResolver<T, V> {
    /**
     * Resolves [data] using [options].
     */
    fun resolve(data: T, options: ImageOptions): BookingUiState
}
