/*
 * A two-argument job with two behaviours chosen by variant. Variant 0 reads the stored pending
 * login approval from the secure token store and decodes its JSON into a PendingLoginApproval. An
 * entry that cannot be read, fails to decode or has expired is removed from storage. The result
 * reaches the manager's pendingApprovalState only while the manager's approvalCounter still equals
 * this job's request id. Variant 1 only forwards the request id to the object it receives.
 */
package app.push;

import app.remote.PendingLoginApproval;
import app.security.tokens.SecureTokenStore;
import app.util.ApiErrorUtils;
import app.serial.g0_2;
import app.http.n0_2;
import qe.i0_2;
import qe.z0;
import uf.c0_2;
import y.a1_2;

public final class ApprovalPollJob extends ye.j implements lf.p_2 {
    // 0: reload the pending login approval, otherwise: pass the value to the receiver
    public final int variant;
    /**
     * In variant 0 this id is compared with approvalCounter, so a job started for an older request
     * does not overwrite the state; in variant 1 it is passed on as is.
     */
    public final long $requestId;
    /**
     * Variant 0 holds the PushApprovalManager given to its constructor; variant 1 holds the first
     * argument that create received.
     */
    public Object target;

    public ApprovalPollJob(long requestId, we.d_2 continuation) {
        super(2, continuation);
        this.variant = 1;
        this.$requestId = requestId;
    }

    public ApprovalPollJob(PushApprovalManager pushApprovalManager, long requestId, we.d_2 continuation) {
        super(2, continuation);
        this.variant = 0;
        this.target = pushApprovalManager;
        this.$requestId = requestId;
    }

    @Override
    public final we.d_2 create(Object obj, we.d_2 continuation) {
        switch (this.variant) {
            case 0:
                return new ApprovalPollJob((PushApprovalManager) this.target, this.$requestId, continuation);
            default:
                ApprovalPollJob approvalPollJob = new ApprovalPollJob(this.$requestId, continuation);
                approvalPollJob.target = obj;
                return approvalPollJob;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((ApprovalPollJob) create((c0_2) obj, (we.d_2) obj2)).invokeSuspend(z0.a);
            default:
                return ((ApprovalPollJob) create((a1_2) obj, (we.d_2) obj2)).invokeSuspend(z0.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        z0 unit = z0.a;
        PendingLoginApproval pendingLoginApproval = null;
        switch (this.variant) {
            case 0:
                xe.a_2 coroutineSingletons = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(obj);
                PushApprovalManager pushApprovalManager = (PushApprovalManager) this.target;
                PendingApprovalStore nonceStore = pushApprovalManager.nonceStore;
                SecureTokenStore storage = nonceStore.storage;
                Object stored;
                // A throw from the storage read is caught here; an i0_2 result is then treated the
                // same as nothing being stored.
                try {
                    stored = storage.get("push_login_approval");
                } catch (Throwable e) {
                    stored = n0_2.o(e);
                }
                String raw = (String) (stored instanceof i0_2 ? null : stored);
                PendingLoginApproval pendingLoginApproval2;
                if (raw != null) {
                    Object parsed;
                    try {
                        jg.c_2 json = PendingApprovalStore.json;
                        // Only a JSON object goes on to be decoded; invalid JSON, a parse error or
                        // any other JSON element leaves the approval null.
                        parsed = (jg.n_2) json.c(jg.q_2.a, raw);
                    } catch (Throwable e) {
                        parsed = n0_2.o(e);
                    }
                    if (parsed instanceof i0_2) {
                        parsed = null;
                    }
                    jg.c0_2 jsonObject;
                    if (parsed instanceof jg.c0_2) {
                        jsonObject = (jg.c0_2) parsed;
                    } else {
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        Object decoded;
                        try {
                            // A missing approval_id, a JSON null or an empty id after p_2.M0 all
                            // give decoded = null; for example {"approval_id":""} yields no
                            // approval at all.
                            jg.n_2 idElement = (jg.n_2) jsonObject.get("approval_id");
                            String approvalId;
                            if (idElement != null) {
                                g0_2 idPrimitive = jg.o_2.d(idElement);
                                String idContent;
                                if (idPrimitive instanceof jg.z_2) {
                                    idContent = null;
                                } else {
                                    idContent = idPrimitive.f();
                                }
                                if (idContent != null) {
                                    approvalId = kotlin.text.p_2.M0(idContent).toString();
                                } else {
                                    approvalId = null;
                                }
                            } else {
                                approvalId = null;
                            }
                            if (approvalId == null) {
                                approvalId = "";
                            }
                            if (approvalId.length() == 0) {
                                decoded = null;
                            } else {
                                // The expiry stays null when the field is absent, when jg.o_2.e
                                // throws kg.j, or when the value is zero or negative; for example
                                // 0 gives a null expiresAt rather than an instant in 1970.
                                jg.n_2 expiresElement = (jg.n_2) jsonObject.get("expires_at_epoch");
                                Long expiresAt;
                                if (expiresElement != null) {
                                    g0_2 expiresPrimitive = jg.o_2.d(expiresElement);
                                    expiresAt = null;
                                    try {
                                        expiresAt = jg.o_2.e(expiresPrimitive);
                                    } catch (kg.j ignored) {}
                                    if (expiresAt == null || expiresAt.longValue() <= 0L) {
                                        expiresAt = null;
                                    }
                                } else {
                                    expiresAt = null;
                                }
                                // A missing, JSON-null or empty nonce becomes null instead of an
                                // empty string.
                                jg.n_2 nonceElement = (jg.n_2) jsonObject.get("approval_nonce");
                                String nonce;
                                if (nonceElement != null) {
                                    g0_2 noncePrimitive = jg.o_2.d(nonceElement);
                                    String nonceContent;
                                    if (noncePrimitive instanceof jg.z_2) {
                                        nonceContent = null;
                                    } else {
                                        nonceContent = noncePrimitive.f();
                                    }
                                    if (nonceContent != null) {
                                        nonce = kotlin.text.p_2.M0(nonceContent).toString();
                                        if (nonce == null || nonce.length() <= 0) {
                                            nonce = null;
                                        }
                                    } else {
                                        nonce = null;
                                    }
                                } else {
                                    nonce = null;
                                }
                                // Only the exact strings "true" and "false" are recognised, so
                                // "TRUE", "1" or a missing field all give sameDevice = false.
                                jg.n_2 sameDeviceElement = (jg.n_2) jsonObject.get("same_device");
                                boolean sameDevice;
                                if (sameDeviceElement != null) {
                                    g0_2 sameDevicePrimitive = jg.o_2.d(sameDeviceElement);
                                    String sameDeviceContent;
                                    if (sameDevicePrimitive instanceof jg.z_2) {
                                        sameDeviceContent = null;
                                    } else {
                                        sameDeviceContent = sameDevicePrimitive.f();
                                    }
                                    if (sameDeviceContent != null) {
                                        Boolean flag;
                                        if (sameDeviceContent.equals("true")) {
                                            flag = Boolean.TRUE;
                                        } else if (sameDeviceContent.equals("false")) {
                                            flag = Boolean.FALSE;
                                        } else {
                                            flag = null;
                                        }
                                        if (flag != null) {
                                            sameDevice = flag;
                                        } else {
                                            sameDevice = false;
                                        }
                                    } else {
                                        sameDevice = false;
                                    }
                                } else {
                                    sameDevice = false;
                                }
                                decoded = new PendingLoginApproval(approvalId, expiresAt, nonce, sameDevice);
                            }
                        } catch (Throwable e) {
                            decoded = n0_2.o(e);
                        }
                        pendingLoginApproval2 = (PendingLoginApproval) (decoded instanceof i0_2 ? null : decoded);
                    } else {
                        pendingLoginApproval2 = null;
                    }
                } else {
                    pendingLoginApproval2 = null;
                }
                // Expiry is checked against nonceStore.currentTimeProvider. A null or expired
                // entry removes the stored key so it is not decoded again. The removal is tried
                // only when something was read, and its failures are swallowed.
                if (pendingLoginApproval2 == null || ApiErrorUtils.isExpired(pendingLoginApproval2, ((Number) nonceStore.currentTimeProvider.a()).longValue())) {
                    if (raw != null) {
                        try {
                            storage.remove("push_login_approval");
                        } catch (Throwable e) {
                            n0_2.o(e);
                        }
                    }
                    pendingLoginApproval2 = null;
                }
                // If approvalCounter now holds a different id, the result is dropped and the state
                // flow is left untouched.
                if (pushApprovalManager.approvalCounter.get() == this.$requestId) {
                    xf.z0 mutableStateFlow = pushApprovalManager.pendingApprovalState;
                    // A freshly decoded approval wins. Otherwise the approval already in the flow
                    // is kept only if it is unexpired by wall-clock seconds
                    // (System.currentTimeMillis() / 1000), and any other case stores null.
                    if (pendingLoginApproval2 != null) {
                        pendingLoginApproval = pendingLoginApproval2;
                    } else {
                        PendingLoginApproval pendingLoginApproval3 = (PendingLoginApproval) mutableStateFlow.getValue();
                        if (pendingLoginApproval3 != null) {
                            if (!ApiErrorUtils.isExpired(pendingLoginApproval3, System.currentTimeMillis() / 1000)) {
                                pendingLoginApproval = pendingLoginApproval3;
                            }
                        }
                    }
                    // This may set null, which clears a previously published approval.
                    mutableStateFlow.setValue(pendingLoginApproval);
                }
                return unit;
            default:
                xe.a_2 coroutineSingletons2 = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(obj);
                ((a1_2) this.target).a(this.$requestId);
                return unit;
        }
    }
}
