/*
 * Shared DefaultValue constants for image request options: a transition factory, the default
 * bitmap config, two null defaults and three Boolean flags. getConfig passes bitmapConfigDefault
 * with the given ImageOptions to ImageUtils.getOption and casts the result.
 */
package app.image.request;

import android.graphics.Bitmap;

import app.bitmap.BitmapDefaults;

import app.coroutine.DefaultValue;
import app.coroutine.ImageUtils;

import app.transition.TransitionSpec;

public abstract class ImageRequestDefaults {
    public static final DefaultValue factoryDefault = new DefaultValue((Object)TransitionSpec.Factory.DEFAULT);
    public static final DefaultValue bitmapConfigDefault = new DefaultValue((Object)BitmapDefaults.DEFAULT_CONFIG);
    public static final DefaultValue noneDefaults = new DefaultValue(null);
    public static final DefaultValue defaultEnabled;
    public static final DefaultValue nullDefaults;
    public static final DefaultValue enabledFlag;
    public static final DefaultValue disabledFlag;

    static {
        Boolean enabled;
        // The assignment inside the call keeps Boolean.TRUE in enabled, so defaultEnabled and
        // enabledFlag wrap the same object.
        defaultEnabled = new DefaultValue((Object)(enabled = Boolean.TRUE));
        nullDefaults = new DefaultValue(null);
        enabledFlag = new DefaultValue((Object)enabled);
        disabledFlag = new DefaultValue((Object)Boolean.FALSE);
    }

    /**
     * A null result passes the cast; any value that is not a Bitmap.Config throws
     * ClassCastException.
     */
    public static final Bitmap.Config getConfig(ImageOptions imageOptions) {
        return (Bitmap.Config)ImageUtils.getOption(imageOptions, bitmapConfigDefault);
    }
}
