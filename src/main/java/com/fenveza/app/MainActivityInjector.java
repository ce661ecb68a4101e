/*
 * Serves the main activity's dependencies from the app-wide and activity components. inject copies
 * six objects from SingletonComponentImpl holders into the activity's fields, c builds a read-only
 * map of string keys each marked TRUE, and a pairs that key map with a new ViewModelCImpl. d hands
 * out a separate ViewModelCImpl, so the objects returned by a and d never share one. Both
 * components are fixed at construction and only read afterward.
 */
package com.fenveza.app;

import app.profile.AccountScreens;
import app.booking.BookingUtilsKt;
import app.catalog.CatalogScreens;
import app.chat.ChatScreens;
import app.clientcard.MasterClientsKt;
import app.work.ui.MasterScreensKt;
import app.support.ui.MemberMarker;
import app.push.PushTokenRegistrar;
import app.remote.AuthRepository;
import app.remote.StateHolder;
import app.schedule.ScheduleScreens;
import app.session.AppPreferences;
import app.session.ThemePrefs;
import app.telemetry.ExitScanState;
import app.ui.content.MasterProfileScreens;
import app.update.ui.UpdateScreens;
import com.fenveza.feature.auth.AuthScreenKt;

import java.util.Collections;
import java.util.Map;

public final class MainActivityInjector implements MainActivityEntryPoint, od.a_2, dagger.hilt.android.internal.lifecycle.a_2,
        dagger.hilt.android.internal.lifecycle.m_2, ud.h_2, ud.l_2, be.b_2 {
    /**
     * Passed, together with singletonComponent, to every ViewModelCImpl this class makes.
     */
    public final ActivityComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public MainActivityInjector(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.d_2 a() {
        // The key map is rebuilt on each call to a, so every call allocates a fresh map.
        dagger.internal.k_2 viewModelKeys = c();
        ViewModelCImpl viewModelImpl = new ViewModelCImpl(this.singletonComponent, this.activityRetainedComponent);
        return new dagger.hilt.android.internal.lifecycle.d_2(viewModelKeys, viewModelImpl);
    }

    @Override
    public final void inject(MainActivity mainActivity) {
        // Field names on the activity do not match the cast types: tokenStore receives ThemePrefs,
        // pushInbox a StateHolder and featureFlags an ExitScanState, so go by the cast. Each cast
        // throws ClassCastException if the holder yields another type.
        SingletonComponentImpl singletonComponentImpl = this.singletonComponent;
        // This reads the same apiClientProvider holder that SingletonComponentImpl.inject uses for
        // the application, so both receive whatever that holder returns.
        mainActivity.pushTokenRegistrar = (PushTokenRegistrar) singletonComponentImpl.apiClientProvider.get();
        mainActivity.tokenStore = (ThemePrefs) singletonComponentImpl.provider46.get();
        mainActivity.pushInbox = (StateHolder) singletonComponentImpl.provider28.get();
        mainActivity.featureFlags = (ExitScanState) singletonComponentImpl.provider30.get();
        mainActivity.sessionStore = (AuthRepository) singletonComponentImpl.provider12.get();
        mainActivity.sessionPreferences = (AppPreferences) singletonComponentImpl.provider13.get();
    }

    @Override
    public final dagger.internal.k_2 c() {
        androidx.work.impl.m_2 mapBuilder = new androidx.work.impl.m_2(1);
        int authMarker = AuthScreenKt.InitialState;
        Boolean bool = Boolean.TRUE;
        // Entries are written straight into the builder's map h. Every value is Boolean.TRUE, so
        // only which keys are present carries information.
        Map map = mapBuilder.h;
        map.put("com.fenveza.feature.auth.w", bool);
        map.put("vc.t", bool);
        int catalogMarker = CatalogScreens.fillerB;
        map.put("xc.o0", bool);
        int chatMarker = ChatScreens.initialState;
        map.put("yc.o", bool);
        int chatMarker2 = ChatScreens.initialState;
        map.put("yc.j0", bool);
        int chatMarker3 = ChatScreens.initialState;
        map.put("yc.o0", bool);
        int accountMarker = AccountScreens.initialState;
        map.put("kd.j", bool);
        map.put("com.fenveza.app.n0", bool);
        int accountMarker2 = AccountScreens.initialState;
        map.put("kd.v", bool);
        int accountMarker3 = AccountScreens.initialState;
        map.put("kd.h0", bool);
        int catalogMarker2 = CatalogScreens.fillerB;
        map.put("xc.v0", bool);
        int authMarker2 = AuthScreenKt.InitialState;
        map.put("com.fenveza.feature.auth.c1", bool);
        int profileMarker = MasterProfileScreens.initialFlags;
        map.put("ad.n0", bool);
        int bookingMarker = BookingUtilsKt.ZERO_FLAG_U;
        map.put("fd.q0", bool);
        int scheduleMarker = ScheduleScreens.defaultIndex;
        map.put("bd.s", bool);
        int clientsMarker = MasterClientsKt.ZERO_INDEX;
        map.put("zc.f0", bool);
        int bookingMarker2 = BookingUtilsKt.ZERO_FLAG_U;
        map.put("fd.z0", bool);
        int bookingMarker3 = BookingUtilsKt.ZERO_FLAG_U;
        map.put("fd.s1", bool);
        int bookingMarker4 = BookingUtilsKt.ZERO_FLAG_U;
        map.put("fd.g3", bool);
        map.put("fd.z3", bool);
        int masterMarker = MasterScreensKt.unusedE0;
        map.put("cd.x", bool);
        int profileMarker2 = MasterProfileScreens.initialFlags;
        map.put("ad.g1", bool);
        int profileMarker3 = MasterProfileScreens.initialFlags;
        map.put("ad.d2", bool);
        map.put("gd.o", bool);
        int masterMarker2 = MasterScreensKt.unusedE0;
        map.put("cd.m0", bool);
        int profileMarker4 = MasterProfileScreens.initialFlags;
        map.put("ad.x2", bool);
        int scheduleMarker2 = ScheduleScreens.defaultIndex;
        map.put("bd.h1", bool);
        int masterMarker3 = MasterScreensKt.unusedE0;
        map.put("cd.b1", bool);
        int masterMarker4 = MasterScreensKt.unusedE0;
        map.put("cd.s1", bool);
        map.put("dd.p", bool);
        map.put("ed.n", bool);
        int scheduleMarker3 = ScheduleScreens.defaultIndex;
        map.put("bd.n1", bool);
        int profileMarker5 = MasterProfileScreens.initialFlags;
        map.put("ad.f3", bool);
        map.put("hd.q", bool);
        map.put("wc.y", bool);
        map.put("id.m", bool);
        map.put("id.a0", bool);
        int accountMarker4 = AccountScreens.initialState;
        map.put("kd.w0", bool);
        int accountMarker5 = AccountScreens.initialState;
        map.put("kd.f1", bool);
        int memberMarker = MemberMarker.initialState;
        map.put("ld.h0", bool);
        int memberMarker2 = MemberMarker.initialState;
        map.put("ld.k0", bool);
        int updateMarker = UpdateScreens.initialFlag;
        map.put("md.u", bool);
        // The 42 distinct keys added above keep the empty branch from being taken here. The result
        // is an unmodifiable view, and put on it throws UnsupportedOperationException.
        Map keys = map.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map);
        return new dagger.internal.k_2(keys);
    }

    @Override
    public final ViewModelCImpl d() {
        // Unlike a, this returns the ViewModelCImpl alone, without the key map, and it is a
        // different instance from the one a wraps.
        return new ViewModelCImpl(this.singletonComponent, this.activityRetainedComponent);
    }
}
