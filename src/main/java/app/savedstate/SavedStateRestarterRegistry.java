/*
 * Saved-state provider that keeps an insertion-ordered set of entries to restore and writes them
 * into a new Bundle each time state is saved.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.Arrays;
import java.util.LinkedHashSet;

import core.ActionItem;

import app.executors.AppIcons;

import bundle.BundleUtils;

import state.StateRegistry;

public final class SavedStateRestarterRegistry implements SavedStateProvider {
    public final LinkedHashSet classesToRestore = new LinkedHashSet();

    public SavedStateRestarterRegistry(StateRegistry registry) {
        // Registers itself under the key "androidx.savedstate.Restarter" as soon as it is
        // constructed, so the registry can call saveState.
        registry.register("androidx.savedstate.Restarter", this);
    }

    @Override // app.savedstate.SavedStateProvider
    public final Bundle saveState() {
        Bundle bundleCreateBundle = AppIcons.createBundle(Arrays.copyOf(new ActionItem[0], 0));
        // The set is passed through a collection helper and stored under "classes_to_restore";
        // because it is a LinkedHashSet, insertion order is kept.
        BundleUtils.putList(bundleCreateBundle, "classes_to_restore", kotlin.collections.m_2.b1(this.classesToRestore));
        return bundleCreateBundle;
    }
}
