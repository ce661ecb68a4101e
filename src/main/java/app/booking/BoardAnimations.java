/*
 * Computes a scale factor for board animation inside a composition. The composer's slot table
 * caches whether system animators are enabled, so that check does not run on every recomposition.
 * When the caller enables the effect and animators are on, the value comes from a repeating float
 * animation. It is mapped into the 0.35 to 1 range, and fixed values are used otherwise.
 */
package app.booking;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import animation.AnimationTracker;
import animation.AnimationsKt;
import animation.CubicBezierEasing;
import animation.RepeatMode;
import animation.TweenSpec;

import runtime.Composer;
import runtime.ComposerEmpty;

public abstract class BoardAnimations {
    /**
     * Cubic Bezier easing with control points (0.42, 0) and (0.58, 1), the ease-in-out curve used
     * by the pulse tween below.
     */
    public static final CubicBezierEasing defaultEasing = new CubicBezierEasing(0.42f, 0.0f, 0.58f, 1.0f);

    // 0 when disabled; otherwise 0.35, pulsing up to 1 while system animations are enabled
    public static final float animationScale(boolean z, Composer composer) {
        float fFloatValue;
        composer.startGroup(791793660);
        if (z) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            boolean zChanged = composer.changed(context);
            Object objNextSlot = composer.nextSlot();
            // The animator check runs again only when the Context changes or no slot value has
            // been stored yet; otherwise the remembered Boolean is reused.
            if (zChanged || objNextSlot == ComposerEmpty.EMPTY) {
                int i = Build.VERSION.SDK_INT;
                // From API 26 the platform flag is read directly; on older versions an animator
                // duration scale of exactly 0 means animations are off, and an unset scale counts
                // as 1.
                Object objValueOf = Boolean.valueOf(i >= 26 ? ValueAnimator.areAnimatorsEnabled() : !(Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f));
                composer.updateValue(objValueOf);
                objNextSlot = objValueOf;
            }
            if (((Boolean) objNextSlot).booleanValue()) {
                composer.startGroup(364775773);
                AnimationTracker animationTrackerRememberTracker = AnimationsKt.rememberTracker(0, composer);
                TweenSpec tweenSpecTweenSpec = AnimationsKt.tweenSpec(700, 2, defaultEasing);
                RepeatMode repeatMode = RepeatMode.Restart;
                // Animates from 0 to 1 using the tween spec wrapped in a repeatable with count 4,
                // and reads the current animated value from its state.
                Object objValue = AnimationsKt.animateFloat(animationTrackerRememberTracker, 0.0f, 1.0f, AnimationsKt.repeatable(tweenSpecTweenSpec, 4), composer, 29112, 0).state.getValue();
                // Maps the animated 0..1 value onto 0.35..1: for example 0 gives 0.35, 0.5 gives
                // 0.675 and 1 gives 1.0.
                fFloatValue = (0.65f * ((Number) objValue).floatValue()) + 0.35f;
                composer.endGroup();
            } else {
                // An empty group is started and ended so this branch still emits its own group, as
                // the animated branch does.
                composer.startGroup(365406623);
                composer.endGroup();
                fFloatValue = 0.35f;
            }
        } else {
            fFloatValue = 0.0f;
        }
        // Closes the outer group opened at entry; all three paths reach this, so the group count
        // stays balanced.
        composer.endGroup();
        return fFloatValue;
    }
}
