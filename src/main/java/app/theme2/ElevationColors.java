/*
 * Reads elevation-overlay settings from the current theme once, at construction, into final
 * fields: whether the overlay is enabled, three colors and the display density.
 */
package app.theme2;

import android.content.Context;
import android.util.TypedValue;

import com.fenveza.R;

import va.w_2;

/**
 * Параметры elevation overlay, прочитанные из атрибутов темы.
 */
public final class ElevationColors {
    /**
     * Math.round gives the long 5 here, which is then cast to int.
     */
    public static final int ELEVATION_DP = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationColors(Context context) {
        TypedValue enabledValue = w_2.C(context, R.attr.elevationOverlayEnabled);
        // Enabled only when the attribute resolves to a boolean type with nonzero data; a missing
        // attribute or any other type gives false.
        this.enabled = enabledValue != null && enabledValue.type == TypedValue.TYPE_INT_BOOLEAN && enabledValue.data != 0;
        this.overlayColor = resolveColor(context, R.attr.elevationOverlayColor);
        this.accentColor = resolveColor(context, R.attr.elevationOverlayAccentColor);
        this.surfaceColor = resolveColor(context, R.attr.colorSurface);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** Цвет из атрибута темы: ресурс цвета или само значение; 0, если атрибут не задан. */
    private static int resolveColor(Context context, int attr) {
        TypedValue value = w_2.C(context, attr);
        if (value == null) {
            return 0;
        }
        int resourceId = value.resourceId;
        // A value that points to a resource is resolved through getColor against the context's
        // theme; otherwise the raw data is used directly as the color.
        return resourceId != 0 ? context.getColor(resourceId) : value.data;
    }
}
