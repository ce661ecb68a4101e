/*
 * Works out a target Size from an Android View's layout params, measured size and padding. When
 * the view cannot give a size yet, it suspends until a pre-draw pass. size() first tries the
 * synchronous size property. If either axis is unresolved, it registers a PreDrawListener on the
 * current ViewTreeObserver, passing it this resolver, that observer and the continuation. It
 * removes the listener again if the coroutine is cancelled. Width and height go through one shared
 * rule, resolveConstraint.
 */
package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.http.requirePositive
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : SizeResolver {

    val view: T

    /** Return true to subtract the view's padding from its size. */
    val shouldSubtractPadding: Boolean get() = true

    override suspend fun size(): Size {
        // Reads the size property. A non-null result means both axes resolve now, so the coroutine
        // returns without suspending.
        val size = size
        if (size != null) {
            return size
        }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = PreDrawListener(
                resolver = this,
                viewTreeObserver = viewTreeObserver,
                continuation = continuation
            )
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Cancellation removes the listener, so a cancelled request leaves nothing registered
            // on the tree.
            continuation.invokeOnCancellation {
                removePreDrawListener(viewTreeObserver, preDrawListener)
            }
        }
    }

    val size: Size?
        get() {
            // If either axis is null the whole Size is null, which is what sends size() down the
            // pre-draw path.
            val widthDimension = widthConstraint ?: return null
            val heightDimension = heightConstraint ?: return null
            return Size(widthDimension, heightDimension)
        }

    /**
     * Missing layoutParams count as MATCH_PARENT. That value is negative, so resolveConstraint
     * falls through to the measured width.
     */
    val widthConstraint: Dimension?
        get() = resolveConstraint(
            layoutDim = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewDim = view.width,
            paddingDim = if (shouldSubtractPadding) view.paddingLeft + view.paddingRight else 0
        )

    val heightConstraint: Dimension?
        get() = resolveConstraint(
            layoutDim = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewDim = view.height,
            paddingDim = if (shouldSubtractPadding) view.paddingTop + view.paddingBottom else 0
        )

    fun removePreDrawListener(
        viewTreeObserver: ViewTreeObserver,
        preDrawListener: ViewTreeObserver.OnPreDrawListener,
    ) {
        // Only an alive observer accepts removal; otherwise the view's current observer is used
        // instead.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            // If the view tree is no longer alive, we can't unregister the preDrawListener.
            // Fall back to unregistering this listener from the view's global view tree.
            view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    companion object {

        private fun resolveConstraint(
            layoutDim: Int,
            viewDim: Int,
            paddingDim: Int
        ): Dimension? {
            return when {
                // WRAP_CONTENT yields UndefinedDimension rather than a pixel size, even before the
                // view is measured.
                layoutDim == ViewGroup.LayoutParams.WRAP_CONTENT -> UndefinedDimension
                // An explicit layout size wins over the measured size. For example, layout width
                // 300 with padding 20 + 20 gives PixelDimension(260).
                layoutDim - paddingDim > 0 -> {
                    val imageDim = layoutDim - paddingDim
                    requirePositive(imageDim)
                    PixelDimension(imageDim)
                }
                // This branch is reached for MATCH_PARENT or a layout size not larger than the
                // padding. For example, layoutDim -1, viewDim 500 and padding 40 give
                // PixelDimension(460). An unmeasured view of width 0, or padding at least the view
                // size, gives null.
                viewDim - paddingDim > 0 -> {
                    val imageDim = viewDim - paddingDim
                    requirePositive(imageDim)
                    PixelDimension(imageDim)
                }
                else -> null
            }
        }
    }
}
