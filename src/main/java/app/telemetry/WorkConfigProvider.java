package app.telemetry;

import android.content.Context;

import androidx.work.impl.utils.h_2;

import app.work.WorkConstraints;

import java.util.LinkedHashSet;

import kotlin.collections.m_2;

public final class WorkConfigProvider {

    public final Context context;

    public WorkConfigProvider(Context context) {
        this.context = context;
    }

    public static WorkConstraints defaultWorkConfig() {
        Object defaultRequest = h_2.b;
        // Each call builds a new config from literals: 2, four false flags, -1L twice and an empty
        // set.
        return new WorkConstraints(new h_2(null), 2, false, false, false, false, -1L, -1L, m_2.f1(new LinkedHashSet()));
    }
}
