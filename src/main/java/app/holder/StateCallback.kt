/*
 * Callback for a ButtonPreviewHelper. Mode 0 marks the owner dirty and calls its onInvalidate
 * function. Any other mode treats the argument as a draw scope, passes scaleX and scaleY to the
 * context's H, and draws owner.root there.
 */
package app.holder

class StateCallback(val mode: Int, val owner: ButtonPreviewHelper) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> {
                owner.isDirty = true
                (owner.onInvalidate as Function0<*>).invoke()
                return Unit
            }
            else -> {
                val drawScope = it as f2.f_2
                val state = owner.root
                val insets = owner.scaleX
                val rect = owner.scaleY
                val drawContext = drawScope.V0()
                // The size is read before drawing so that the finally block can put it back even
                // if draw throws.
                val size = drawContext.y()
                drawContext.p().d()
                try {
                    (drawContext.i as cc.c_2).H(insets, rect, 0L)
                    state.draw(drawScope)
                } finally {
                    // Restores the canvas and the saved size
                    s.o0_2.q(drawContext, size)
                }
                return Unit
            }
        }
    }
}
