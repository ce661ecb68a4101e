/*
 * Static DefaultValue constants for transform options: the value u_2.h, a Size of 4096 by 4096,
 * and FALSE and TRUE flags.
 */
package app.image.request;

import app.coroutine.DefaultValue;

import app.http.NavHostKt;

import app.size.Dimension;
import app.size.Size;

public abstract class TransformDefaults {
    public static final DefaultValue identityDefaults;
    public static final DefaultValue pixelDefaults;
    public static final DefaultValue disabledDefault;
    public static final DefaultValue enabledDefault;

    static {
        kotlin.collections.u_2 identity = kotlin.collections.u_2.h;
        identityDefaults = new DefaultValue((Object)identity);
        // requirePositive(4096) runs before each Dimension is built, and both Dimensions hold
        // 4096, so the resulting Size is square.
        NavHostKt.requirePositive(4096);
        Dimension dimension = new Dimension(4096);
        NavHostKt.requirePositive(4096);
        Dimension dimension2 = new Dimension(4096);
        pixelDefaults = new DefaultValue((Object)new Size(dimension, dimension2));
        disabledDefault = new DefaultValue((Object)Boolean.FALSE);
        enabledDefault = new DefaultValue((Object)Boolean.TRUE);
    }
}
