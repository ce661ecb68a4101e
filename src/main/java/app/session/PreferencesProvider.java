/*
 * Zero-argument factory whose result depends on kind: either the preferences data store file for
 * the given context or a new NavHostController. Each call builds a fresh object.
 */
package app.session;

import android.content.Context;

import androidx.datastore.preferences.PreferenceDataStoreFile;

public final class PreferencesProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Context context;

    public PreferencesProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 opens the store with this fixed name; any other kind builds a navigation
                // controller as navigation-compose's rememberNavController does.
                return PreferenceDataStoreFile.preferencesDataStoreFile(context, "fenveza_preferences");
            }
            default: {
                androidx.navigation.NavHostController controller = new androidx.navigation.NavHostController(context);
                // The graph navigator is given the controller's own provider, and the composable
                // and dialog navigators are registered too, all before the controller is returned.
                // Graphs that use those destination types can therefore be set on it.
                controller.getNavigatorProvider().addNavigator(new androidx.navigation.compose.ComposeNavGraphNavigator(controller.getNavigatorProvider()));
                controller.getNavigatorProvider().addNavigator(new androidx.navigation.compose.ComposeNavigator());
                controller.getNavigatorProvider().addNavigator(new androidx.navigation.compose.DialogNavigator());
                return controller;
            }
        }
    }
}
