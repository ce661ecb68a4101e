/*
 * Holds the app-wide set of object holders and serves them to the application, the activity
 * injector and three getters. The constructor builds every holder with a1.a_2.d, giving it this
 * component and an integer index, in a fixed order. Partway through, it fills one delegate;
 * afterwards all fields are final and only read. inject copies five holders' objects into the
 * application, each getter returns one holder's object cast to a service type, and e wraps the
 * component in a new ServiceHolder.
 */
package com.fenveza.app;

import app.ota.verify.OtaEntryPoint;
import app.ota.verify.UpdateManager;
import app.ota.verify.UpdateScheduler;
import app.push.PushTokenRegistrar;
import app.remote.OutboxRepository;
import app.remote.OutboxWorkScheduler;
import app.remote.SessionEntryPoint;
import app.telemetry.TelemetryCrashHandler;
import app.telemetry.TelemetryUploader;
import app.telemetry.UploaderComponent;
import app.telemetry.WorkConfigProvider;
import app.ui.content.PhotoStreamWriter;

public final class SingletonComponentImpl implements SectionContent, SessionEntryPoint, UploaderComponent, OtaEntryPoint, pd.b_2, ud.i_2, ud.k_2, ae.a_2, be.b_2 {
    /**
     * Refers to this same instance; e passes it to each ServiceHolder it creates.
     */
    public final SingletonComponentImpl self = this;
    /**
     * Field numbers are names only, because the index given to a1.a_2.d differs for several
     * fields. For example, provider34 is built with 36, provider47 with 39 and provider46 with 48,
     * so check the constructor before relying on a number.
     */
    public final dagger.internal.l_2 provider6;
    public final dagger.internal.l_2 provider7;
    public final dagger.internal.l_2 provider10;
    public final dagger.internal.l_2 provider11;
    public final dagger.internal.l_2 provider13;
    public final dagger.internal.l_2 provider14;
    public final dagger.internal.l_2 provider15;
    public final dagger.internal.l_2 provider16;
    public final dagger.internal.l_2 provider17;
    public final dagger.internal.l_2 provider18;
    public final dagger.internal.l_2 provider19;
    public final dagger.internal.l_2 provider20;
    public final dagger.internal.l_2 provider21;
    public final dagger.internal.l_2 provider22;
    public final dagger.internal.l_2 provider23;
    public final dagger.internal.l_2 provider24;
    public final dagger.internal.l_2 provider25;
    public final dagger.internal.l_2 provider34;
    public final dagger.internal.l_2 provider35;
    public final dagger.internal.l_2 provider36;
    public final dagger.internal.l_2 provider37;
    public final dagger.internal.l_2 provider38;
    public final dagger.internal.l_2 provider39;
    public final dagger.internal.l_2 provider40;
    public final dagger.internal.l_2 provider41;
    public final dagger.internal.l_2 provider42;
    public final dagger.internal.l_2 provider43;
    public final dagger.internal.l_2 provider44;
    public final dagger.internal.l_2 provider45;
    public final dagger.internal.l_2 provider46;
    public final dagger.internal.l_2 provider47;
    public final dagger.internal.l_2 provider49;
    public final dagger.internal.l_2 provider50;
    public final dagger.internal.l_2 provider51;
    public final dagger.internal.l_2 provider52;
    public final dagger.internal.l_2 provider53;
    public final dagger.internal.l_2 provider54;
    public final dagger.internal.l_2 provider55;
    public final dagger.internal.l_2 provider56;
    public final dagger.internal.l_2 provider57;
    public final dagger.internal.l_2 provider58;
    public final dagger.internal.l_2 provider59;
    public final dagger.internal.l_2 provider60;
    public final dagger.internal.l_2 provider61;
    public final dagger.internal.l_2 provider62;
    public final dagger.internal.l_2 provider64;
    public final dagger.internal.l_2 provider63;
    public final dagger.internal.l_2 provider65;
    public final dagger.internal.l_2 provider66;
    public final dagger.internal.l_2 provider67;
    public final dagger.internal.l_2 provider68;
    public final dagger.internal.l_2 provider69;
    public final dagger.internal.l_2 provider70;
    public final dagger.internal.l_2 provider71;
    public final dagger.internal.l_2 provider72;
    public final dagger.internal.l_2 provider73;
    public final dagger.internal.l_2 provider74;
    public final dagger.internal.l_2 provider75;
    public final dagger.internal.l_2 provider76;
    public final dagger.internal.l_2 provider78;
    public final dagger.internal.l_2 provider77;
    public final dagger.internal.l_2 provider79;
    public final dagger.internal.l_2 provider81;
    public final dagger.internal.l_2 provider80;
    public final dagger.internal.l_2 provider83;
    public final dagger.internal.l_2 provider82;
    public final dagger.internal.l_2 provider85;
    public final dagger.internal.l_2 provider84;
    public final dagger.internal.l_2 schedulerProvider;
    /**
     * Created empty and filled exactly once during construction. The holders built between its
     * creation and that fill exist while its field a is still null.
     */
    public final dagger.internal.d_2 delegate;
    public final dagger.internal.l_2 authProvider;
    /**
     * This is the constructor's only argument, and it is stored before any holder is built.
     */
    public final PhotoStreamWriter appModule;
    public final dagger.internal.l_2 apiClientProvider;
    public final dagger.internal.l_2 storageProvider;
    public final dagger.internal.l_2 sessionProvider;
    public final dagger.internal.l_2 provider26;
    public final dagger.internal.l_2 provider32;
    public final dagger.internal.l_2 provider31;
    public final dagger.internal.l_2 provider30;
    public final dagger.internal.l_2 provider3;
    public final dagger.internal.l_2 provider8;
    public final dagger.internal.l_2 provider27;
    public final dagger.internal.l_2 provider9;
    public final dagger.internal.l_2 provider12;
    public final dagger.internal.l_2 provider28;
    public final dagger.internal.l_2 provider4;
    public final dagger.internal.l_2 provider33;

    public SingletonComponentImpl(PhotoStreamWriter appModule) {
        this.appModule = appModule;
        // Indices 0 and 1 go to schedulerProvider and authProvider, which inject reads for the
        // update scheduler and the outbox scheduler.
        this.schedulerProvider = a1.a_2.d(this, 0);
        this.authProvider = a1.a_2.d(this, 1);
        this.provider6 = a1.a_2.d(this, 6);
        this.provider7 = a1.a_2.d(this, 7);
        this.provider10 = a1.a_2.d(this, 10);
        this.provider11 = a1.a_2.d(this, 11);
        this.provider14 = a1.a_2.d(this, 14);
        this.provider13 = a1.a_2.d(this, 13);
        this.provider15 = a1.a_2.d(this, 15);
        this.provider17 = a1.a_2.d(this, 17);
        this.provider16 = a1.a_2.d(this, 16);
        this.provider19 = a1.a_2.d(this, 19);
        // Created here, ahead of provider21 through provider8, and filled only after them; keep
        // that order when moving lines.
        this.delegate = new dagger.internal.d_2();
        this.provider21 = a1.a_2.d(this, 21);
        this.provider22 = a1.a_2.d(this, 22);
        this.provider23 = a1.a_2.d(this, 23);
        this.provider25 = a1.a_2.d(this, 25);
        this.provider26 = a1.a_2.d(this, 26);
        this.provider24 = a1.a_2.d(this, 24);
        this.provider20 = a1.a_2.d(this, 20);
        this.provider18 = a1.a_2.d(this, 18);
        this.provider12 = a1.a_2.d(this, 12);
        this.provider27 = a1.a_2.d(this, 27);
        this.provider9 = a1.a_2.d(this, 9);
        this.provider8 = a1.a_2.d(this, 8);
        dagger.internal.d_2 delegateFactory = this.delegate;
        // Index 5 has no field of its own; its holder is reachable only through delegate.
        dagger.internal.l_2 provider5 = a1.a_2.d(this, 5);
        // This guards against filling delegate twice: a second assignment throws
        // IllegalStateException, so this block must run once per component.
        if (delegateFactory.a != null) {
            throw new IllegalStateException();
        }
        delegateFactory.a = provider5;
        this.provider4 = a1.a_2.d(this, 4);
        this.provider28 = a1.a_2.d(this, 28);
        this.provider3 = a1.a_2.d(this, 3);
        // apiClientProvider uses index 2, storageProvider 29 and sessionProvider 33; inject and
        // MainActivityInjector rely on these holders.
        this.apiClientProvider = a1.a_2.d(this, 2);
        this.provider32 = a1.a_2.d(this, 32);
        this.provider31 = a1.a_2.d(this, 31);
        this.provider30 = a1.a_2.d(this, 30);
        this.storageProvider = a1.a_2.d(this, 29);
        this.sessionProvider = a1.a_2.d(this, 33);
        // From here the pairing drifts: provider34 to provider37 take 36, 35, 37 and 38, and
        // provider33 takes 34, which getUploader reads.
        this.provider34 = a1.a_2.d(this, 36);
        this.provider35 = a1.a_2.d(this, 35);
        this.provider36 = a1.a_2.d(this, 37);
        this.provider37 = a1.a_2.d(this, 38);
        this.provider33 = a1.a_2.d(this, 34);
        this.provider38 = a1.a_2.d(this, 40);
        this.provider39 = a1.a_2.d(this, 41);
        this.provider40 = a1.a_2.d(this, 43);
        this.provider41 = a1.a_2.d(this, 42);
        this.provider42 = a1.a_2.d(this, 45);
        this.provider43 = a1.a_2.d(this, 44);
        this.provider44 = a1.a_2.d(this, 46);
        this.provider45 = a1.a_2.d(this, 47);
        // provider47 takes index 39 and backs getVerifier. provider46 takes 48 and is what
        // MainActivityInjector casts to ThemePrefs.
        this.provider47 = a1.a_2.d(this, 39);
        this.provider46 = a1.a_2.d(this, 48);
        this.provider49 = a1.a_2.d(this, 50);
        this.provider50 = a1.a_2.d(this, 51);
        this.provider51 = a1.a_2.d(this, 49);
        this.provider52 = a1.a_2.d(this, 52);
        this.provider53 = a1.a_2.d(this, 53);
        this.provider54 = a1.a_2.d(this, 54);
        this.provider55 = a1.a_2.d(this, 56);
        this.provider56 = a1.a_2.d(this, 55);
        this.provider57 = a1.a_2.d(this, 57);
        this.provider58 = a1.a_2.d(this, 59);
        this.provider59 = a1.a_2.d(this, 58);
        this.provider60 = a1.a_2.d(this, 61);
        this.provider61 = a1.a_2.d(this, 62);
        this.provider62 = a1.a_2.d(this, 60);
        this.provider63 = a1.a_2.d(this, 64);
        this.provider64 = a1.a_2.d(this, 63);
        this.provider65 = a1.a_2.d(this, 65);
        this.provider66 = a1.a_2.d(this, 66);
        this.provider67 = a1.a_2.d(this, 67);
        this.provider68 = a1.a_2.d(this, 68);
        this.provider69 = a1.a_2.d(this, 69);
        this.provider70 = a1.a_2.d(this, 70);
        this.provider71 = a1.a_2.d(this, 71);
        this.provider72 = a1.a_2.d(this, 72);
        this.provider73 = a1.a_2.d(this, 73);
        this.provider74 = a1.a_2.d(this, 74);
        this.provider75 = a1.a_2.d(this, 75);
        this.provider76 = a1.a_2.d(this, 76);
        this.provider78 = a1.a_2.d(this, 78);
        this.provider77 = a1.a_2.d(this, 77);
        this.provider79 = a1.a_2.d(this, 79);
        this.provider81 = a1.a_2.d(this, 81);
        this.provider80 = a1.a_2.d(this, 80);
        this.provider83 = a1.a_2.d(this, 83);
        this.provider82 = a1.a_2.d(this, 82);
        this.provider85 = a1.a_2.d(this, 85);
        this.provider84 = a1.a_2.d(this, 84);
    }

    @Override
    public final OutboxRepository getRepository() {
        // Backed by the holder built with index 18, after the holders for 20 and 24.
        return (OutboxRepository) this.provider18.get();
    }

    @Override
    public final TelemetryUploader getUploader() {
        // provider33 was built with index 34, not 33.
        return (TelemetryUploader) this.provider33.get();
    }

    @Override
    public final UpdateManager getVerifier() {
        // provider47 was built with index 39.
        return (UpdateManager) this.provider47.get();
    }

    @Override
    public final void inject(FenvezaApplication fenvezaApplication) {
        // Names and types diverge: authProvider yields the OutboxWorkScheduler, storageProvider
        // the TelemetryCrashHandler and sessionProvider the WorkConfigProvider. Each cast throws
        // ClassCastException if the holder yields something else.
        fenvezaApplication.updateScheduler = (UpdateScheduler) this.schedulerProvider.get();
        fenvezaApplication.outboxScheduler = (OutboxWorkScheduler) this.authProvider.get();
        // This is the same holder that MainActivityInjector reads for the activity's
        // pushTokenRegistrar.
        fenvezaApplication.pushTokenRegistrar = (PushTokenRegistrar) this.apiClientProvider.get();
        fenvezaApplication.crashTelemetryHandler = (TelemetryCrashHandler) this.storageProvider.get();
        fenvezaApplication.telemetryScheduler = (WorkConfigProvider) this.sessionProvider.get();
    }

    @Override
    public final ServiceHolder e() {
        // Returns a new ServiceHolder on each call, all wrapping this same component.
        return new ServiceHolder(this.self);
    }
}
