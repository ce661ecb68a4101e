/*
 * Runs two resumable bodies as one label-driven state machine. In the first, a number from the
 * object returned by environment.i() is stored in a shared Ref.IntRef. Then the action taken as
 * the first invoke argument runs with key, and when notify is set, an e_2 built from key, its hash
 * and that count goes to environment.h.d. In the second, a block request for one client runs on
 * the repository dispatcher, and its Result is folded into the editor's state flow; an
 * unauthorized failure calls blockClient again. Before each suspending call, label is set, so a
 * resume re-enters at the next step.
 */
package app.client.block

import app.clientcard.CardEditorViewModel
import app.clientcard.MasterClientsUiState
import clientcard.applyResult
import clientcard.updateClientBlacklist
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientBlockResult
import errors.ApiErrorUtils
import kotlin.jvm.internal.Ref
import remote.BlockClientCall
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success

// Two suspend bodies share this class; variant selects the one that runs.
class ClientBlockCoroutine : ye.j, lf.p_2 {
    /**
     * Resume point: 0 on a fresh start, 1 after the first suspending call, 2 after the second; any
     * other value makes invokeSuspend throw.
     */
    var label = 0
    /**
     * Variant 1 keeps the editor here; variant 0 uses it only to carry the counter across the
     * first suspension, then clears it.
     */
    var owner: Any? = null
    /**
     * Variant 0 holds the action from invoke until it is used; variant 1 holds the UI state
     * captured at construction, whose reason is sent with the request.
     */
    var current: Any? = null
    val variant: Int
    /**
     * The shared counter in variant 0, the client to block in variant 1.
     */
    val holder: Any?
    val notify: Boolean
    /**
     * The environment in variant 0; in variant 1, an optional string passed unchanged to
     * blockClient on retry.
     */
    val source: Any?
    val key: Any?

    constructor(counter: Ref.IntRef, environment: z_2, key: Any?, notify: Boolean, completion: we.d_2?) : super(2, completion) {
        variant = 0
        holder = counter
        source = environment
        this.key = key
        this.notify = notify
    }

    constructor(editor: CardEditorViewModel, client: MasterClient, notify: Boolean, state: MasterClientsUiState, key: String?, source: String?, completion: we.d_2?) : super(2, completion) {
        variant = 1
        owner = editor
        holder = client
        this.notify = notify
        current = state
        this.key = key
        this.source = source
    }

    /**
     * Each start gets a fresh instance with the same captured fields; only variant 0 keeps value,
     * as its action.
     */
    override fun create(value: Any?, completion: we.d_2): we.d_2 {
        if (variant == 0) {
            val copy = ClientBlockCoroutine(holder as Ref.IntRef, source as z_2, key, notify, completion)
            copy.current = value
            return copy
        }
        return ClientBlockCoroutine(owner as CardEditorViewModel, holder as MasterClient, notify, current as MasterClientsUiState, key as String?, source as String?, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return if (variant == 0) {
            (create(p1 as f1_2, p2 as we.d_2) as ClientBlockCoroutine).invokeSuspend(qe.z0.a)
        } else {
            (create(p1 as uf.c0_2, p2 as we.d_2) as ClientBlockCoroutine).invokeSuspend(qe.z0.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (variant == 0) {
            val environment = source as z_2
            val suspended = xe.a_2.COROUTINE_SUSPENDED
            // Label 2 means the action has already run, so only the notify step remains.
            if (label == 2) {
                mg.n0_2.M(result)
            } else {
                val action: f1_2
                val committed: Any?
                val counter: Ref.IntRef
                if (label == 0) {
                    mg.n0_2.M(result)
                    action = current as f1_2
                    val committer = environment.i()
                    owner = holder
                    label = 1
                    // If c suspends, the counter waits in owner so that the label 1 branch can
                    // recover it.
                    committed = committer.c()
                    if (committed == suspended) return suspended
                    counter = holder as Ref.IntRef
                } else if (label == 1) {
                    counter = owner as Ref.IntRef
                    action = current as f1_2
                    mg.n0_2.M(result)
                    committed = result
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The committed value is narrowed to Int, so 7L becomes 7.
                counter.element = (committed as Number).toInt()
                current = null
                owner = null
                label = 2
                if (action.e(key, this) == suspended) return suspended
            }
            if (notify) {
                // A null key contributes hash 0.
                environment.h.d(e_2(key, key?.hashCode() ?: 0, (holder as Ref.IntRef).element))
            }
            return qe.z0.a
        }

        val editor = owner as CardEditorViewModel
        val target = holder as MasterClient
        val keyText = key as String?
        val suspended = xe.a_2.COROUTINE_SUSPENDED
        val outcome: Any?
        when (label) {
            0 -> {
                mg.n0_2.M(result)
                val repository = editor.repository
                val id = target.id
                // The reason comes from the state captured at construction, not from the current
                // flow value.
                val reason = (current as MasterClientsUiState).reason
                label = 1
                outcome = mg.v_2.l(repository.dispatcher, BlockClientCall(repository, id, notify, reason, keyText, null), this)
                if (outcome == suspended) return suspended
            }
            1 -> {
                mg.n0_2.M(result)
                outcome = result
            }
            2 -> {
                mg.n0_2.M(result)
                // Resumed after the repeated blockClient call; nothing more is done here.
                return qe.z0.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val blockResult = outcome as Result<*>
        if (blockResult is Success) {
            val stateFlow = editor.stateFlow
            // Rereads value and rebuilds the update until c returns true for that pair.
            do {
                val previous = stateFlow.value as MasterClientsUiState
                val existing = previous.client
                val updated: MasterClientsUiState
                // If the shown client changed meanwhile, for example target id 42 while id 17 is
                // shown, only the busy flag is cleared.
                if (existing?.id != target.id) {
                    updated = previous.copy(isBlockingClient = false)
                } else {
                    val client = existing?.copy(blacklisted = (blockResult.value as MasterClientBlockResult).blacklisted)
                    val cardDetail = previous.cardDetail
                    val card = cardDetail?.copy(blacklisted = (blockResult.value as MasterClientBlockResult).blacklisted)
                    // The same blacklisted flag is written to the list entry, the client and the
                    // card, and the reason text is reset.
                    updated = previous.copy(
                        clients = updateClientBlacklist(previous.clients, target.id, (blockResult.value as MasterClientBlockResult).blacklisted),
                        client = client,
                        cardDetail = card,
                        reason = "",
                        isBlockingClient = false
                    )
                }
            } while (!stateFlow.c(previous, updated))
        } else {
            if (blockResult !is Failure) throw b3.e_2()
            val error = blockResult.error
            // An unauthorized error repeats the whole block through blockClient with the same
            // arguments.
            if (ApiErrorUtils.isUnauthorized(error)) {
                label = 2
                if (editor.blockClient(target, notify, source as String?, keyText, this) == suspended) return suspended
            } else {
                // Any other error is merged into state by applyResult, using the same retry loop.
                val stateFlow = editor.stateFlow
                do {
                    val previous = stateFlow.value as MasterClientsUiState
                } while (!stateFlow.c(previous, applyResult(previous, error)))
            }
        }
        return qe.z0.a
    }

}
