/*
 * When the task succeeds, saves the proxy_retention flag given at construction into shared
 * preferences. The task's own result is ignored, and the write is applied asynchronously.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class u_2 implements com.google.android.gms.tasks.f_2 {
    public final Context a;
    public final boolean b;

    public u_2(Context a, boolean b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void b(Object result) {
        Void voidResult = (Void) result;
        SharedPreferences.Editor editor = kotlin.collections.i0_2.D(a).edit();
        editor.putBoolean("proxy_retention", b);
        editor.apply();
    }
}
