package app.session;

import android.content.Context;

import va.w_2;

public final class PreferencesProvider implements lf.a_2 {
    public final int kind;
    public final Context context;

    public PreferencesProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                // Kind 0 opens the store with this fixed name; any other kind passes the context
                // to n9.c_2.k.
                return w_2.z(context, "fenveza_preferences");
            }
            default: {
                return n9.c_2.k(context);
            }
        }
    }
}
