/*
 * create builds a component; dependencies lists classes AppInitializer initializes first.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    public Object create(Context context);

    public List dependencies();
}
