/*
 * Adapts a CanvasDrawable to a Painter. It reports the drawable's own pixel size, and when drawn
 * it scales the canvas so the drawable fills the area it is given. Both methods carry width and
 * height as two float bit patterns in one long, with width in the high half and height in the low
 * half.
 */
package app.layout.gate;

import app.coroutine.CanvasDrawable;
import app.dispatch.ApiClient;
import drawing.CacheStore;
import drawscope.CanvasScope;
import graphics.CanvasConverter;
import painter.Painter;
import support.HashHelper;

public final class ScaledPainter extends Painter {
    public final CanvasDrawable source;

    public ScaledPainter(CanvasDrawable drawable) {
        this.source = drawable;
    }

    @Override
    public final long getPackedSize() {
        CanvasDrawable source = this.source;
        int width = source.getWidth();
        // A width of zero or less is reported as NaN rather than as a real size. Height follows
        // the same rule.
        float packedWidth = width > 0 ? width : Float.NaN;
        int height = source.getHeight();
        float packedHeight = height > 0 ? height : Float.NaN;
        // Width in the upper 32 bits, height in the lower 32 bits.
        return (long) Float.floatToRawIntBits(packedWidth) << 32 | Float.floatToRawIntBits(packedHeight) & 0xffffffffL;
    }

    @Override
    public final void drawContent(CanvasScope scope) {
        CanvasDrawable source = this.source;
        int width = source.getWidth();
        float heightScale = 1.0f;
        // The scale is target width divided by source width. For example, a 200-wide area and a
        // 100-pixel drawable give 2.0. If the drawable has no positive width, the scale stays 1.
        float widthScale = width > 0 ? Float.intBitsToFloat((int) (scope.getSize() >> 32)) / width : 1.0f;
        int height = source.getHeight();
        // Height uses the low 32 bits of the packed area size. A non-positive drawable height
        // leaves the vertical scale at 1.
        if (height > 0) {
            heightScale = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) / height;
        }
        CacheStore drawContext = scope.getDrawContext();
        // Captures the size before scaling, so it can be passed back when drawing ends.
        long previousSize = drawContext.getSize();
        // Saves the canvas first, so the scale applied below is confined to this draw.
        drawContext.getCanvas().save();
        try {
            ((ApiClient) drawContext.transform).scale(widthScale, heightScale, 0L);
            // Converts the scope's canvas to a native canvas for the drawable's own draw call.
            source.draw(CanvasConverter.toNative(scope.getDrawContext().getCanvas()));
        } finally {
            // Runs in finally, so it executes even if drawing throws, and it receives the size
            // captured before scaling.
            HashHelper.restore(drawContext, previousSize);
        }
    }
}
