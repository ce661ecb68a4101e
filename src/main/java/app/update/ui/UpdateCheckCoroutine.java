/*
 * Coroutine body with two jobs on an UpdateViewModel, chosen by variant. Variant 0 hands a new
 * UpdateCheckAction to f0_2.o at most once, guarded by installPending. Variant 1 compares the
 * version installed for the configured package with the current OTA response. Depending on the
 * result it resets the UpdateManager's state, reports a failure or offers the update again. create
 * copies the variant into a fresh instance, and invoke runs that instance once.
 */
package app.update.ui;

import android.content.pm.PackageInfo;

import androidx.core.app.l0_2;
import androidx.lifecycle.x0;

import app.ota.verify.PackageApkInspector;
import app.ota.verify.UpdateAvailable;
import app.ota.verify.UpdateException;
import app.ota.verify.UpdateIdle;
import app.ota.verify.UpdateManager;
import app.ota.verify.UpdateManualInstall;
import app.ota.verify.UpdateReady;
import app.ota.verify.UpdateState;

import com.fenveza.core.model.OtaVersionResponse;

import app.http.HttpUtils;
import app.http.n0_2;

import qe.i0_2;
import qe.z0;

import uf.c0_2;
import uf.f0_2;

import we.d_2;

import xe.a_2;

public final class UpdateCheckCoroutine extends ye.j implements lf.p_2 {
    public final int variant;
    public final UpdateViewModel viewModel;

    public UpdateCheckCoroutine(UpdateViewModel updateViewModel, d_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = updateViewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // Passing the variant on makes every instance built here run the same branch as this one.
        switch (this.variant) {
            case 0:
                return new UpdateCheckCoroutine(this.viewModel, continuation, 0);
            default:
                return new UpdateCheckCoroutine(this.viewModel, continuation, 1);
        }
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The body returns z0.a on every path, so invoke drops invokeSuspend's result and
                // returns z0.a itself.
                UpdateCheckCoroutine updateCheckCoroutine = (UpdateCheckCoroutine) create((c0_2) obj, (d_2) obj2);
                z0 unit = z0.a;
                updateCheckCoroutine.invokeSuspend(unit);
                return unit;
            default:
                UpdateCheckCoroutine updateCheckCoroutine2 = (UpdateCheckCoroutine) create((c0_2) obj, (d_2) obj2);
                z0 unit2 = z0.a;
                updateCheckCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object installed) {
        switch (this.variant) {
            case 0:
                a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
                n0_2.M(installed);
                UpdateViewModel updateViewModel = this.viewModel;
                // The flag is raised before the hand-off and never lowered in this body, so later
                // variant-0 runs do nothing while it stays true.
                if (!updateViewModel.installPending) {
                    updateViewModel.installPending = true;
                    f0_2.o(x0.g(updateViewModel), null, null, new UpdateCheckAction(updateViewModel, null, 1), 3);
                }
                return z0.a;
        }
        a_2 coroutineSingletons2 = a_2.COROUTINE_SUSPENDED;
        n0_2.M(installed);
        UpdateManager updateManager = this.viewModel.repository;
        xf.z0 mutableStateFlow = updateManager.mutableState;
        UpdateState updateState = (UpdateState) mutableStateFlow.getValue();
        OtaVersionResponse response = HttpUtils.extractOtaResponse(updateState);
        // With no OTA response in the current state there is nothing to compare, and the state
        // stays as it is.
        if (response != null) {
            PackageApkInspector packageApkInspector = updateManager.inspector;
            String packageName = updateManager.config.packageName;
            packageApkInspector.getClass();
            int i = 0;
            Object installed2;
            // A missing package leaves the installed version at 0; a thrown lookup is caught here
            // instead of escaping the coroutine.
            try {
                PackageInfo packageInfo2 = packageApkInspector.getPackageInfo2(0, packageName);
                installed2 = i;
                if (packageInfo2 != null) {
                    installed2 = l0_2.y(packageInfo2);
                }
            } catch (Throwable e) {
                installed2 = n0_2.o(e);
            }
            // A failed lookup counts as version 0
            if (installed2 instanceof i0_2) {
                installed2 = i;
            }
            int intValue = ((Number) installed2).intValue();
            // Example: installed 42 against an offered 42 means the update already landed, so
            // downloaded data and the saved version code are cleared and the state goes back to
            // UpdateIdle.
            if (intValue >= response.getVersionCode()) {
                updateManager.clearDownloaded();
                updateManager.downloader.removeVersion(response.getVersionCode());
                updateManager.preferences.saveVersionCode(0);
                updateManager.pendingVersionCode = 0;
                mutableStateFlow.k(null, UpdateIdle.INSTANCE);
            } else if (updateState instanceof UpdateReady && intValue < ((UpdateReady) updateState).response.getVersionCode()) {
                updateManager.clearDownloaded();
                String message = "Установка обновления не завершена. Скачайте файл заново и повторите.";
                updateManager.reportFailure(new UpdateException(message), response);
            } else if (updateState instanceof UpdateManualInstall && updateManager.installChecker.canInstall()) {
                if (updateManager.findDownloadedFile(response) != null) {
                    mutableStateFlow.k(null, new UpdateAvailable(response));
                } else {
                    updateManager.clearDownloaded();
                    mutableStateFlow.k(null, updateManager.createAvailable(response));
                }
            }
        }
        return z0.a;
    }
}
