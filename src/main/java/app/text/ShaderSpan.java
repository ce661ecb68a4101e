/*
 * Character span that paints text with a shader and an alpha: updateDrawState applies alpha
 * through TextPaintUtils and sets the shader read from shaderLazy, a derived state built from a
 * MenuDataBuilder over this span. brushState starts as a PackedSize made from a fixed long.
 */
package app.text;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.geometry.PackedSize;

import app.graphics.BrushSource;

import app.state.MutableValueHolder;
import app.state.StateFactory;
import app.state.StateHolder;

import app.layout.MenuDataBuilder;

import app.paint.TextPaintUtils;

public final class ShaderSpan
extends CharacterStyle
implements UpdateAppearance {
    public final float alpha;
    public final MutableValueHolder brushState;
    public final StateHolder shaderLazy;
    public final BrushSource text;

    public ShaderSpan(BrushSource text, float alpha) {
        this.text = text;
        this.alpha = alpha;
        this.brushState = StateFactory.mutableOf(new PackedSize(9205357640488583168L));
        this.shaderLazy = StateFactory.derivedOf(new MenuDataBuilder(13, (Object)this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        TextPaintUtils.applyAlpha(textPaint, this.alpha);
        // A null value clears the paint's shader, since setShader accepts null.
        textPaint.setShader((Shader)this.shaderLazy.getValue());
    }
}
