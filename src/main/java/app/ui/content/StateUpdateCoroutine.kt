// SuspendLambda is internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.content

import notifications.NotificationSettingsViewModel
import notifications.NotificationsViewModel
import alerts.PreferencesNormalizer
import androidx.compose.foundation.MutatePriority
import app.subscription.SubscriptionViewModel
import catalog.CatalogViewModel
import catalog.ServicesViewModel
import com.fenveza.app.SuspendBlock
import com.fenveza.core.model.MasterPortfolio
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.MasterSubscriptionState
import com.fenveza.core.model.MasterVisibility
import com.fenveza.core.model.NotificationPreferences
import com.fenveza.core.model.Session
import combine.CombineTransform
import dashboard.DashboardViewModel
import dashboard.PollingViewModel
import feed.FeedPage
import notifications.NotificationsSync
import app.britera.state.Failure
import outcome.Outcome
import outcome.SilentError
import app.britera.state.Success
import repository.CachedLoader
import repository.FetchMasterSchedule
import repository.PortfolioCall
import repository.SessionRepository
import app.booking.BookingViewModel
import schedule.ScheduleEditorViewModel
import schedule.ScheduleMapping
import schedule.ScheduleOverviewViewModel
import setup.ScheduleSetupViewModel
import timeline.TimelineViewModel
import util.Outcomes
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend bodies of several view models and UI components; [kind] selects the body. */
class StateUpdateCoroutine : SuspendLambda, (Any?, Continuation<Unit>) -> Any? {
    /**
     * Fixed when the instance is built and copied by create; invokeSuspend switches on it, and any
     * value that no branch from 0 to 28 matches falls through to the NotificationsSync body.
     */
    val kind: Int
    /**
     * The object each body casts to the type it expects: a view model, a repository, a suspend
     * function, a UI component or a nullable target. If a kind is paired with an owner of the
     * wrong type, the cast fails with ClassCastException. Kind 12 is the only body that accepts
     * null here.
     */
    val owner: Any?

    /** State-machine label; for kind 10 it holds the target item index instead. */
    var label = 0

    /**
     * Passes arity 2 to SuspendLambda because the instance also serves as a two-argument function
     * value taking a receiver value and a continuation. label starts at 0, so the first
     * invokeSuspend takes step 0.
     */
    constructor(owner: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Stores the list index in label. Kind 10 never performs the usual step check, so this value
     * is read back as the target index rather than as a step number. Example: built with index 7,
     * the body moves the position to (7, 0).
     */
    constructor(listState: d0.h0_2, index: Int, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.kind = 10
        this.owner = listState
        this.label = index
    }

    /**
     * The owner here is a function that takes a continuation; kind 4 calls it directly and passes
     * this instance as that continuation.
     */
    constructor(block: (Continuation<Any?>) -> Any?, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.kind = 4
        this.owner = block
    }

    /**
     * Builds a fresh instance with the same kind and owner, plus the stored index for kind 10, so
     * each invoke starts from a clean step. The value argument is ignored by every kind. Reusing
     * an instance whose label has already advanced to 1 would skip step 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        4 -> StateUpdateCoroutine(owner as (Continuation<Any?>) -> Any?, completion)
        10 -> StateUpdateCoroutine(owner as d0.h0_2, label, completion)
        else -> StateUpdateCoroutine(owner, completion, kind)
    } as Continuation<Unit>

    /**
     * Used when the lambda is called as a function value: it creates a new instance and starts it
     * with a successful Unit result, because every body first checks that result with getOrThrow.
     */
    override fun invoke(
        p1: Any?,
        p2: Continuation<Unit>,
    ): Any? = when (kind) {
        // Kind 10 finishes in a single pass and never suspends, so Unit is reported whatever the
        // body returned.
        10 -> {
            (create(p1, p2) as StateUpdateCoroutine).invokeSuspend(Result.success(Unit))
            Unit
        }
        // The bodies of kinds 19 and 20 can end only by returning COROUTINE_SUSPENDED or by
        // throwing, so the value reported here matches what the body itself produces.
        19, 20 -> {
            (create(p1, p2) as StateUpdateCoroutine).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        else -> (create(p1, p2) as StateUpdateCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Most branches are a small state machine over label. Step 0 checks the incoming result, sets
     * label to 1 and makes one suspending call; if that call suspends, the method returns
     * COROUTINE_SUSPENDED. The coroutine is later resumed with label 1, where getOrThrow unwraps
     * the call's result. Any other label throws IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Kind 0 hands StateCollector(0, viewModel) to the repository's cached flow through
            // flow.b, so every emission reaches the view model through that collector. The body
            // returns Unit only after the b call itself returns.
            0 -> {
                val viewModel = owner as CachedDataViewModel
                when (label) {
                    0 -> {
                        // getOrThrow at step 0 rethrows a failure that was passed to the very
                        // first resume, before any work starts.
                        result.getOrThrow()
                        val repository = viewModel.repository
                        val flow = repository.cachedFlow(kotlin.collections.u_2.h, CachedLoader(repository, 1))
                        val collector = StateCollector(0, viewModel)
                        // label is set before the call, not after it, so a resumption lands in
                        // step 1 instead of subscribing a second time.
                        label = 1
                        if (flow.b(collector, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 1 loads the portfolio once and folds the Outcome into the view model's state.
            // Success stores the portfolio and clears error. A failure ends loading and either
            // records the error or, for SilentError, also clears isRefreshing without recording
            // anything.
            1 -> {
                val viewModel = owner as PortfolioViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.portfolioRepository
                        label = 1
                        // loadPortfolio receives this instance as its continuation. Whether it
                        // returns at once or resumes later, the same Outcome reaches the when
                        // below.
                        val loaded = repository.loadPortfolio(this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    // On resumption the Outcome arrives as the result. getOrThrow rethrows when
                    // the call completed with an exception rather than with a Failure outcome.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        // Retry loop: next is rebuilt from a freshly read value on every pass, and
                        // compareAndSet writes only if state still holds that value. A concurrent
                        // update between the read and the write therefore causes another pass
                        // instead of being overwritten.
                        while (true) {
                            val current = state.value
                            val next = current.copy(
                                isLoading = false,
                                portfolio = outcome.value as MasterPortfolio,
                                error = null,
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                // A non-silent failure leaves isRefreshing as it was, unlike the
                                // silent case. Example: a state with isRefreshing true and a
                                // non-silent error ends with isLoading false, error set and
                                // isRefreshing still true.
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 2 passes repository.dispatcher and PortfolioCall(repository, null, 2) to
            // mg.v_2.l. It returns that call's value unchanged as the coroutine result and touches
            // no state.
            2 -> {
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = (owner as PortfolioActionsViewModel).portfolioRepository
                        label = 1
                        mg.v_2.l(repository.dispatcher, PortfolioCall(repository, null, 2), this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Kind 3 follows the kind 1 pattern for visibility, with two differences. Success also
            // copies visibility.hidden into the separate hidden field. Every failure, silent or
            // not, clears isRefreshing.
            3 -> {
                val viewModel = owner as VisibilityViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.visibilityRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 11), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val visibility = outcome.value as MasterVisibility
                            val next = current.copy(
                                isLoading = false,
                                visibility = visibility,
                                hidden = visibility.hidden,
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error, isRefreshing = false)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 4 runs the stored function once and returns Unit after it completes, discarding
            // whatever value the function produced.
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = owner as (Continuation<Any?>) -> Any?
                        label = 1
                        if (block(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 5 returns job.t's value directly as the coroutine's result, including
            // COROUTINE_SUSPENDED while that call is pending.
            5 -> {
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val job = owner as uf.o_2
                        label = 1
                        job.t(this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Kinds 6, 7 and 8 all pass SuspendBlock(repository, null, 9) on their view model's
            // scheduleRepository and differ only in how they map the MasterSchedule into state.
            // Kind 6 maps the whole schedule with toBookingDays.
            6 -> {
                val viewModel = owner as BookingViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.scheduleRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 9), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val next = current.copy(
                                isLoading = false,
                                error = null,
                                days = ScheduleMapping.toBookingDays(outcome.value as MasterSchedule),
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 7 feeds the editor. Only schedule.days go through toEditableDays; bufferMinutes
            // and slotDurationMinutes are copied unchanged.
            7 -> {
                val viewModel = owner as ScheduleEditorViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.scheduleRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 9), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val schedule = outcome.value as MasterSchedule
                            val next = current.copy(
                                isLoading = false,
                                error = null,
                                days = ScheduleMapping.toEditableDays(schedule.days),
                                bufferMinutes = schedule.bufferMinutes,
                                slotDurationMinutes = schedule.slotDurationMinutes,
                                isSaving = false,
                                hasChanges = false,
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 8 maps the whole schedule with toOverviewDays; apart from that mapping it
            // matches kind 6 step for step.
            8 -> {
                val viewModel = owner as ScheduleOverviewViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.scheduleRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 9), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val next = current.copy(
                                isLoading = false,
                                error = null,
                                days = ScheduleMapping.toOverviewDays(outcome.value as MasterSchedule),
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 9 reads masterId and index from the view model only at step 0 and passes them
            // to FetchMasterSchedule. Changes to those fields during the load do not affect this
            // request.
            9 -> {
                val viewModel = owner as ScheduleSetupViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.masterScheduleRepository
                        val masterId = viewModel.masterId
                        val index = viewModel.index
                        label = 1
                        val loaded = mg.v_2.l(
                            repository.dispatcher,
                            FetchMasterSchedule(repository, masterId, index, null),
                            this,
                        )
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val schedule = outcome.value as MasterSchedule
                            // Without a saved schedule, default to Monday-Friday 09:00-18:00.
                            val days = if (schedule.hasSchedule && schedule.days.isNotEmpty()) {
                                schedule.days
                            } else {
                                (1..7).map { day ->
                                    val isWorking = day <= 5
                                    MasterScheduleDay(
                                        day,
                                        isWorking,
                                        if (isWorking) "09:00" else null,
                                        if (isWorking) "18:00" else null,
                                    )
                                }
                            }
                            // bufferMinutes and slotDurationMinutes come from the loaded schedule
                            // even when the days fall back to the defaults.
                            val next = current.copy(
                                isLoading = false,
                                days = days,
                                bufferMinutes = schedule.bufferMinutes,
                                slotDurationMinutes = schedule.slotDurationMinutes,
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 10 completes in one synchronous pass. Because label carries the target index,
            // there is no step check, and getOrThrow on the incoming result is the only
            // validation.
            10 -> {
                result.getOrThrow()
                val listState = owner as d0.h0_2
                val index = label
                val position = listState.d
                // listState.m's d call and the clearing of its b happen only when position.b.e()
                // differs from index or position.c.e() is not 0. Asking for the place already held
                // skips both. Example: at (4, 0), a request for index 4 goes straight to
                // position.a(4, 0).
                if (position.b.e() != index || position.c.e() != 0) {
                    val animator = listState.m
                    animator.d()
                    animator.b = null
                }
                position.a(index, 0)
                position.e = null
                listState.j?.h()
                return Unit
            }
            // Kind 11 calls component.x.d(1) first when component.y is set. The value passed to
            // draggable.h is d when draggable.a.e() is 0 and e otherwise.
            11 -> {
                val component = owner as d1.t1_2
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (component.y) {
                            component.x.d(1)
                        }
                        val draggable = component.x
                        val spec = component.A
                        label = 1
                        val target = draggable.h(if (draggable.a.e() == 0) draggable.d else draggable.e)
                        val mutex = draggable.g
                        // MutatePriority.PreventUserInput is Compose's highest MutatePriority,
                        // which user-input mutations cannot interrupt. It is passed together with
                        // draggable.g and the block built from target and spec, and the body
                        // returns Unit only after uf.d0_2.c completes.
                        val priority = MutatePriority.PreventUserInput
                        val block = d1.n_2(draggable, target, spec, null, 1)
                        val outcome = uf.d0_2.c(u.w0_2(priority, mutex, block, null), this)
                        if (outcome == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 12 accepts a null owner. With null it returns Unit at once, before the timed
            // call, and b2.w_2.b is never reached.
            12 -> {
                val target = owner as b2.w_2?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        if (target == null) return Unit
                        label = 1
                        if (uf.m0_2.b(300L, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached once uf.m0_2.b has completed, whether it finished at once in step 0 or
                // through a resumption into step 1.
                b2.w_2.b(target)
                return Unit
            }
            // Kinds 13 and 14 make the same s.c_2.c call with 0.0f. Kind 13 reaches the animatable
            // through field e of a d1.y5_2 owner; kind 14 is given it directly as the owner.
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = (owner as d1.y5_2).e
                        label = 1
                        if (s.c_2.c(animatable, 0.0f, null, null, this, 14) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animatable = owner as s.c_2
                        label = 1
                        if (s.c_2.c(animatable, 0.0f, null, null, this, 14) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 15 builds one kotlin.jvm.internal.d0_2 holder per run and hands it, with the
            // component, to the single collector attached to component.v.b(). Every emission that
            // collector sees is handled against that same holder.
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val component = owner as d1.pa_2
                        val holder = kotlin.jvm.internal.d0_2()
                        val interactions = component.v.b()
                        val collector = androidx.compose.foundation.text.selection.w0_2(3, holder, component)
                        label = 1
                        interactions.b(collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 16 runs a SuspendBlock once and returns Unit after it completes, discarding its
            // value.
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = owner as SuspendBlock
                        label = 1
                        if (block.invoke(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 17 reads the owner's j_2 as an s.k_2 and passes it, with 0.0f and the spec
            // built from s.d_2.i, to s.s1_2.f. It returns Unit once that call completes.
            17 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val animationState = (owner as u0.m_2).j_2 as s.k_2
                        val spec = s.d_2.i(0.0f, 400.0f, 0.5f, 1)
                        label = 1
                        val outcome = s.s1_2.f(animationState, 0.0f, spec, true, null, this, 8)
                        if (outcome == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 18 loads the subscription state. A silent failure clears notice instead of
            // isRefreshing. Any other failure records the error and leaves notice in place.
            18 -> {
                val viewModel = owner as SubscriptionViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.subscriptionRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 10), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val next = current.copy(
                                isLoading = false,
                                subscription = outcome.value as MasterSubscriptionState,
                                error = null,
                            )
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, notice = null)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 19 keeps the dashboard refreshing. firstLoad is read before the first refresh,
            // so it reflects whether a snapshot existed when this run started. It is handed to the
            // block given to uf.f0_2.o together with androidx.lifecycle.x0.g(viewModel).
            19 -> {
                val viewModel = owner as DashboardViewModel
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val firstLoad = viewModel.state.value.snapshot == null
                        // On a fresh start, refresh runs here and again at the top of the loop
                        // below, so two refreshes are issued back to back before the first wait.
                        viewModel.refresh()
                        uf.f0_2.o(
                            androidx.lifecycle.x0.g(viewModel),
                            null,
                            null,
                            androidx.compose.foundation.text.selection.j1_2(viewModel, firstLoad, null, 3),
                            3,
                        )
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Refreshes every 30 seconds until the coroutine is cancelled.
                do {
                    viewModel.refresh()
                    // label is set inside the loop before each wait, so a resumption enters step 1
                    // and then the loop again, refreshing once more. The loop continues without
                    // returning only when the wait completes synchronously.
                    label = 1
                } while (uf.m0_2.b(30000L, this) != COROUTINE_SUSPENDED)
                // Reached whenever a wait suspends. The body never returns a normal value, so it
                // ends only through an exception, for instance one rethrown by getOrThrow on
                // resumption.
                return COROUTINE_SUSPENDED
            }
            // Kind 20 runs the same loop as kind 19 without a separate first step. Labels 0 and 1
            // are treated alike, so PollingViewModel.refresh runs right after start and again
            // after each wait.
            20 -> {
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.getOrThrow()
                // Refreshes every 60 seconds until the coroutine is cancelled.
                do {
                    (owner as PollingViewModel).refresh()
                    label = 1
                } while (uf.m0_2.b(60000L, this) != COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            // Kind 21 yields the session's access token. The result is null when valueOrNull gives
            // no session, and also when the session has null tokens.
            21 -> {
                val loaded = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = owner as SessionRepository
                        label = 1
                        val session = repository.loadSession(this)
                        if (session == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        session
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val session = Outcomes.valueOrNull(loaded as Outcome<*>) as Session?
                return session?.tokens?.accessToken
            }
            22 -> {
                val viewModel = owner as NotificationSettingsViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.notificationsRepository
                        label = 1
                        val loaded = repository.loadPreferences(this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        val loaded = outcome.value as NotificationPreferences
                        // The normalized value replaces the first constructor parameter through
                        // copy. The same object is stored in savedPreferences before state is
                        // updated, so both hold one instance once the loop ends.
                        val preferences = loaded.copy(PreferencesNormalizer.normalize(loaded))
                        viewModel.savedPreferences = preferences
                        while (true) {
                            val current = state.value
                            val next = current.copy(isLoading = false, preferences = preferences, error = null)
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        // Failures use two separate retry loops. SilentError ends loading and
                        // refreshing without an error; any other error is stored while
                        // isRefreshing is left as it was.
                        val error = outcome.error
                        if (error == SilentError) {
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(isLoading = false, isRefreshing = false))) break
                            }
                        } else {
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(isLoading = false, error = error))) break
                            }
                        }
                    }
                }
                return Unit
            }
            // Kind 23 marks all notifications read. Before the call it sets isMarkingAllRead and
            // clears actionError, so the flag is visible for the whole call, and both outcomes
            // clear it again.
            23 -> {
                val viewModel = owner as NotificationsViewModel
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = viewModel.state
                        while (true) {
                            val current = state.value
                            val next = current.copy(actionError = null, isMarkingAllRead = true)
                            if (state.compareAndSet(current, next)) break
                        }
                        val repository = viewModel.notificationsRepository
                        label = 1
                        val marked = repository.markAllRead(this)
                        if (marked == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        marked
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        val state = viewModel.state
                        while (true) {
                            val current = state.value
                            // The unread count is taken from the returned number, while every
                            // loaded item is marked read locally. Example: three unread items and
                            // a returned 0 give three items with isRead true and unreadCount 0; a
                            // returned 5 would be stored as 5.
                            val unreadCount = (outcome.value as Number).toInt()
                            val items = current.items.map { it.copy(isRead = true) }
                            val next = current.copy(items = items, unreadCount = unreadCount, isMarkingAllRead = false)
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        // The flag is cleared before showError, so the error is reported with the
                        // progress flag already off. On failure, items and unreadCount stay
                        // unchanged.
                        val state = viewModel.state
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(isMarkingAllRead = false))) break
                        }
                        viewModel.showError(outcome.error)
                    }
                }
                return Unit
            }
            // Kind 24 passes androidx.lifecycle.r_2 built from the component to uf.d0_2.c and
            // returns Unit once that call completes.
            24 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val component = owner as u0.h_2
                        label = 1
                        val outcome = uf.d0_2.c(androidx.lifecycle.r_2(component, null, 9), this)
                        if (outcome == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 25 reads the owner's c.e() and passes it to xf.q0_2.m. A null result from that
            // call yields kotlin.collections.v_2.h; otherwise the result is a() of the c5.a_2 it
            // produced.
            25 -> {
                val first = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val data = (owner as kb.b_2).c.e()
                        label = 1
                        val loaded = xf.q0_2.m(data, this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val preferences = first as c5.a_2?
                return if (preferences != null) preferences.a() else kotlin.collections.v_2.h
            }
            // Kind 26 passes repository.dispatcher and SuspendBlock(repository, null, 5) to
            // mg.v_2.l. Success replaces services and ends loading. Failures follow the silent and
            // non-silent split used by the schedule kinds.
            26 -> {
                val viewModel = owner as ServicesViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.servicesRepository
                        label = 1
                        val loaded = mg.v_2.l(repository.dispatcher, SuspendBlock(repository, null, 5), this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        while (true) {
                            val current = state.value
                            val next = current.copy(isLoading = false, services = outcome.value as List<Nothing>)
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                    is Failure -> {
                        while (true) {
                            val current = state.value
                            val error = outcome.error
                            val next = if (error == SilentError) {
                                current.copy(isLoading = false, isRefreshing = false)
                            } else {
                                current.copy(isLoading = false, error = error)
                            }
                            if (state.compareAndSet(current, next)) break
                        }
                    }
                }
                return Unit
            }
            // Kind 27 passes catalogStore.items and settingsStore.changes, in that order, with
            // CombineTransform(3, null, 1) to yf.c_2.a. Output is routed to StateCollector(6,
            // viewModel), and the body returns Unit only after that call returns.
            27 -> {
                val viewModel = owner as CatalogViewModel
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val catalogItems = viewModel.catalogStore.items
                        val settingsChanges = viewModel.settingsStore.changes
                        val transform = CombineTransform(3, null, 1)
                        val collector = StateCollector(6, viewModel)
                        label = 1
                        val flows = arrayOf<xf.j>(catalogItems, settingsChanges)
                        val combined = xf.x_2(transform, null)
                        val outcome = yf.c_2.a(xf.g0_2.h, combined, this, collector, flows)
                        if (outcome == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Kind 28 sets isLoading and clears both error and actionError before loadPage(null)
            // is called, so earlier messages are gone for the whole load. Success hands the page
            // to applyPage with false and leaves every further state change to it.
            28 -> {
                val viewModel = owner as TimelineViewModel
                val state = viewModel.state
                val outcome = when (label) {
                    0 -> {
                        result.getOrThrow()
                        while (true) {
                            val current = state.value
                            val next = current.copy(isLoading = true, error = null, actionError = null)
                            if (state.compareAndSet(current, next)) break
                        }
                        val repository = viewModel.feedRepository
                        label = 1
                        val loaded = repository.loadPage(null, this)
                        if (loaded == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        loaded
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as Outcome<*>
                when (outcome) {
                    is Success<*> -> {
                        viewModel.applyPage(outcome.value as FeedPage, false)
                    }
                    is Failure -> {
                        val error = outcome.error
                        if (error == SilentError) {
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(isLoading = false, isRefreshing = false))) break
                            }
                        } else {
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(isLoading = false, error = error))) break
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // This fallback serves every kind that no branch matches: it runs
                // NotificationsSync.sync once and returns Unit after it completes.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sync = owner as NotificationsSync
                        label = 1
                        if (sync.sync(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
