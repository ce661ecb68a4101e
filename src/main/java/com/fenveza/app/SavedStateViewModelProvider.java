/*
 * Hands out a new dagger.hilt.android.internal.lifecycle.n_2 on every get call.
 */
package com.fenveza.app;

public final class SavedStateViewModelProvider implements dagger.internal.l_2 {
    @Override // dagger.internal.l_2
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.n_2();
    }
}
