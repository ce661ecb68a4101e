/*
 * Suspend lambda that runs one of thirteen short jobs, chosen by h, against the target in i.
 * create makes a fresh instance with the same target and case, and invoke creates one and runs
 * invokeSuspend with Unit. No case suspends: each case returns its value directly. The jobs
 * include a computation stored on a u_2, a session check, dismissing a dialog, disk-cache journal
 * maintenance, reading a value, reloading days, removing a push entry, disposing a request,
 * showing a toast, logging, and three load-more callbacks.
 */
package androidx.compose.foundation.text.selection;

import com.fenveza.app.ClientShellViewModel;

import app.booking.ui.BookingDialog;

import app.cache.DiskCache;

import app.booking.BookingViewModel;
import app.booking.BookingViewModel3;
import app.booking.JournalUiState;

import functions.ComposeLambda;

import app.remote.AuthRepository;

import java.io.IOException;

import app.http.ResultUtils;

import app.push.LoginApprovalSender;
import app.push.PushManager;

import app.image.request.ViewAttachListener;
import app.image.request.ViewTargetRequestDisposable;

import qe.Unit;

import app.work.Logger;

import app.catalog.FavoritesActions;

import xe.CoroutineSingletons;

import xf.MutableStateFlow;

import y6.ConstraintsTag;

import app.chat.ChatThreadActions;
import app.chat.ChatThreadsActions;

import ye.SuspendLambda;

public final class r_2 extends SuspendLambda implements ComposeLambda {
    /**
     * Case index from 0 to 12; any other value is handled by the default branches as case 12.
     */
    public final int h;
    /**
     * Job target; its type depends on h and matches the casts in create and invokeSuspend.
     */
    public final Object i;

    public r_2(Object target, we.Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.h = caseIndex;
        this.i = target;
    }

    @Override
    public final we.Continuation create(Object obj, we.Continuation continuation) {
        // Each run gets a new instance holding the same target and case, so no state carries over
        // between runs.
        switch (this.h) {
            case 0:
                return new r_2((u_2) this.i, continuation, 0);
            case 1:
                return new r_2((ClientShellViewModel) this.i, continuation, 1);
            case 2:
                return new r_2((BookingDialog) this.i, continuation, 2);
            case 3:
                return new r_2((DiskCache) this.i, continuation, 3);
            case 4:
                return new r_2((BookingViewModel3) this.i, continuation, 4);
            case 5:
                return new r_2((BookingViewModel) this.i, continuation, 5);
            case 6:
                return new r_2((PushManager) this.i, continuation, 6);
            case 7:
                return new r_2((ViewAttachListener) this.i, continuation, 7);
            case 8:
                return new r_2((v3.ToastMessage) this.i, continuation, 8);
            case 9:
                return new r_2((FavoritesActions) this.i, continuation, 9);
            case 10:
                return new r_2((androidx.work.impl.model.o_2) this.i, continuation, 10);
            case 11:
                return new r_2((ChatThreadActions) this.i, continuation, 11);
            default:
                return new r_2((ChatThreadsActions) this.i, continuation, 12);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is a coroutine scope in every case except 10, where it is a d_2. It
        // is only cast, never used.
        switch (this.h) {
            case 0:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((r_2) create((androidx.work.impl.constraints.d_2) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((r_2) create((uf.CoroutineScope) obj, (we.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.h) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                u_2 host = (u_2) this.i;
                // Computes e1_2.a from the host's b and c, stores it in host.f and returns that
                // same value as the result.
                return host.f = e1_2.a(host.b, host.c);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                AuthRepository sessionStore = ((ClientShellViewModel) this.i).sessionStore;
                // True when an access token exists or storage holds a "refresh_token" entry;
                // storage is read only when the access token is null.
                return sessionStore.getAccessToken2() != null || sessionStore.storage.get("refresh_token") != null;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((BookingDialog) this.i).dismiss();
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                DiskCache diskCache = (DiskCache) this.i;
                // Work happens under the cache lock, and only while the cache is initialized and
                // not closed. The two try blocks are separate, so a failed journal pass still
                // reaches the rebuild check.
                synchronized (diskCache.lock) {
                    if (diskCache.initialized && !diskCache.closed) {
                        try {
                            // lets the IOException catch compile; the callee does not declare it
                            if (false) {
                                throw (IOException) null;
                            }
                            diskCache.processJournal();
                        } catch (IOException e) {
                            diskCache.journalFailed = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The rebuild runs once the operation count reaches 2000: 1999 skips
                            // it, 2000 triggers it.
                            if (diskCache.operationCount >= 2000) {
                                diskCache.rebuildIfNeeded();
                            }
                        } catch (IOException e) {
                            diskCache.rebuildFailed = true;
                            // After a failed rebuild the flag is set and the journal writer is
                            // replaced by a buffer over ch.NullSink.
                            diskCache.journalWriter = ch.Okio.buffer(new ch.NullSink());
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                BookingViewModel3 bookingViewModel3 = (BookingViewModel3) this.i;
                return bookingViewModel3.callNumberReader.read();
            case 5:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                BookingViewModel bookingViewModel = (BookingViewModel) this.i;
                MutableStateFlow mutableStateFlow = bookingViewModel.uiStateFlow;
                // The current state is read twice; it passes the selected date and whether the day
                // list is empty, so an empty list sends true.
                bookingViewModel.reloadDays(((JournalUiState) mutableStateFlow.getValue()).selectedDate, ((JournalUiState) mutableStateFlow.getValue()).days.isEmpty());
                return Unit.INSTANCE;
            case 6:
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                LoginApprovalSender loginApprovalSender = ((PushManager) this.i).nonceStore;
                try {
                    // Removes the "push_login_approval" entry. Any Throwable goes to logFailure,
                    // so this job still returns Unit.
                    loginApprovalSender.client.remove("push_login_approval");
                } catch (Throwable th) {
                    ResultUtils.logFailure(th);
                }
                return Unit.INSTANCE;
            case 7:
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ViewAttachListener viewAttachListener = (ViewAttachListener) this.i;
                ViewTargetRequestDisposable viewTargetRequestDisposable = viewAttachListener.disposable;
                // A pending request is disposed only if one exists. The field is then cleared, so
                // a later run disposes nothing twice.
                if (viewTargetRequestDisposable != null) {
                    viewTargetRequestDisposable.dispose();
                }
                viewAttachListener.disposable = null;
                return Unit.INSTANCE;
            case 8:
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((v3.ToastMessage) this.i).show();
                return Unit.INSTANCE;
            case 9:
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((FavoritesActions) this.i).onLoadMore.invoke();
                return Unit.INSTANCE;
            case 10:
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                String tag = ConstraintsTag.TAG;
                // Logs the target's string form under ConstraintsTag.TAG.
                Logger.get().log(tag, "Constraints changed for " + ((androidx.work.impl.model.o_2) this.i));
                return Unit.INSTANCE;
            case 11:
                CoroutineSingletons coroutineSingletons12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((ChatThreadActions) this.i).onLoadMore.invoke();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ((ChatThreadsActions) this.i).onLoadMore.invoke();
                return Unit.INSTANCE;
        }
    }
}
