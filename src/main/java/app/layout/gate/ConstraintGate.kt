/*
 * ConstraintGate stores the constraints of the latest measure pass, made through e, and turns them
 * into a Size for size(). A size() call made before any non-zero constraints arrive suspends in
 * waiters. The next non-zero update resumes every waiter, and each one then reads the constraints
 * that were just stored. A maximum of Int.MAX_VALUE on either axis becomes Unspecified; any other
 * maximum becomes Fixed.
 */
package app.layout.gate

import androidx.compose.foundation.layout.k_2
import androidx.compose.ui.layout.b1
import androidx.compose.ui.layout.d1_2
import androidx.compose.ui.layout.f1_2
import androidx.compose.ui.layout.l0_2
import app.http.requirePositive
import app.size.Size
import app.size.SizeDimension
import app.size.SizeResolver
import app.unit.Constraints
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Запоминает measure-constraints и отдаёт их как размер через [size].
 * Пока constraints не пришли, [size] ждёт первого measure.
 */
class ConstraintGate : SizeResolver, l0_2 {

    /** Placeholder до первого measure. */
    private var constraints: Long = 0L
    /**
     * This list holds the continuations suspended in size(). It is replaced with a fresh list, not
     * cleared, when they are resumed.
     */
    private var waiters = ArrayList<CancellableContinuation<Unit>>()

    override suspend fun size(): Size {
        if (Constraints.isZero(constraints)) {
            var waiter: CancellableContinuation<Unit>? = null
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    waiter = cont
                    waiters.add(cont)
                }
            } finally {
                // This runs after cancellation as well as after a normal resume. After a resume,
                // the list has already been swapped, so the removal does nothing.
                waiters.remove(waiter)
            }
        }

        // Example: a maximum width of 400 with unbounded height gives Size(Fixed(400),
        // Unspecified).
        val maxW = Constraints.maxWidth(constraints)
        val maxH = Constraints.maxHeight(constraints)

        return Size(
            width = if (maxW != Int.MAX_VALUE) {
                SizeDimension.Fixed(maxW.requirePositive())
            } else {
                SizeDimension.Unspecified
            },
            height = if (maxH != Int.MAX_VALUE) {
                SizeDimension.Fixed(maxH.requirePositive())
            } else {
                SizeDimension.Unspecified
            },
        )
    }

    override fun e(
        measureScope: f1_2,
        measurable: b1,
        constraints: Long,
    ): d1_2 {
        // Constraints are stored and waiters resumed before the child is measured.
        updateConstraints(constraints)

        val placeable = measurable.M(constraints)

        return measureScope.i1(placeable.h, placeable.i, emptyMap(), k_2(placeable, 6))
    }

    private fun updateConstraints(new: Long) {
        constraints = new

        // Как только пришли валидные constraints — будим ожидающих.
        if (!Constraints.isZero(new)) {
            // Swapping in a new list before resuming means the loop walks a list that no waiter's
            // finally block can change. Zero constraints wake no one, and a later size() call
            // suspends again.
            val pending = waiters

            if (pending.isNotEmpty()) {
                waiters = ArrayList()
                pending.forEach { it.resume(Unit) }
            }
        }
    }
}
