/*
 * Builds a navigation graph from a start destination and a builder lambda, binds it to a
 * controller, handles a deep link from the host activity's intent on first binding, and animates
 * the shown back-stack entry. It also holds unrelated helpers for drawing, context menus, file
 * errors, key quoting, drawable-to-bitmap conversion, string interleaving and packed sizes.
 * NavHost resolves default transitions, caches the built graph and passes everything to
 * GraphNavHost, which does the binding, restoring and composing. The composables share one
 * pattern: a value read from composer.f() is compared with the sentinel i1.u_2.a, and a new one is
 * built and passed to E only when they match or when the value's inputs are flagged as changed.
 * Each composable computes a dirty integer with one flag slot per parameter, uses it to decide
 * whether to skip, and finally passes a restart lambda to the scope returned by W when that scope
 * is non-null.
 */
package app.http

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import com.fenveza.app.NavHostRestartLambda
import com.fenveza.app.NavTransitionSpec
import com.fenveza.core.model.ApiEnvelope
import i1.f2_2
import i1.i2_2
import i1.k2_2
import i1.q2_2
import i1.s4
import i1.u2_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import app.http.l0_2
import app.http.s_2
import admin.api.ApiErrorMapper
import network.ApiPayload
import p.t0_2
import result.ApiFailure
import result.ApiResult
import result.ApiSuccess
import result.ClientError
import retrofit2.Response
import app.ota.verify.UpdateConfig
import app.ota.verify.UpdateException

@JvmField
var sharedInstance: k2.e_2? = null

/**
 * Passes modifier, combined with onDraw by androidx.compose.ui.draw.a_2.a, to a layout call,
 * unless the dirty flags allow skipping.
 */
fun drawCanvas(modifier: w1.s_2, onDraw: lf.l_2, composer: i1.v_2, changed: Int) {
    val restartComposer = composer.o(-932836462)
    // Worked example: modifier check false gives 2 and onDraw check false gives 16; with bit 0 of
    // changed clear, dirty and 0x13 is 18, so the second argument to C below is false.
    val dirty = (if (restartComposer.K(modifier)) 4 else 2) or changed or (if (restartComposer.k(onDraw)) 32 else 16)
    // C receives bit 0 of dirty and whether any slot shows a change; only when it returns true is
    // the body composed, otherwise w is called.
    if (restartComposer.C(dirty and 1, (dirty and 0x13) != 18)) {
        androidx.compose.foundation.layout.j.d(restartComposer, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
    } else {
        restartComposer.w()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        // The restart lambda gets the original changed value, not dirty, plus the constant 18 and
        // both arguments.
        scope.d = fd.w0_2(changed, 18, modifier, onDraw)
    }
}

/**
 * Throws IllegalArgumentException with the message "px must be > 0." for zero or any negative
 * value, e.g. px = 0; returns normally for 1 and above.
 */
fun requirePositive(px: Int) {
    require(px > 0) { "${"px"} must be > 0." }
}

/**
 * Turns startDestination and the builder lambda into a graph and hands it, with the resolved
 * alignment and transitions, to GraphNavHost. The graph is cached between runs, so builder runs
 * again only when the checks below ask for it or nothing is cached yet.
 */
fun NavHost(
    navController: r5.f0_2,
    startDestination: String,
    modifier: w1.s_2,
    contentAlignment: w1.d_2,
    enterTransition: lf.l_2,
    exitTransition: lf.l_2,
    popEnterTransition: lf.l_2,
    popExitTransition: lf.l_2,
    builder: lf.l_2,
    composer: i1.v_2,
    changed: Int,
) {
    val restartComposer = composer.o(1840250294)
    // Only navController (4 or 2), startDestination (32 or 16) and modifier (256 or 128) are
    // compared here; the constant 0x325b6c00 fills the higher slots with fixed bits, and builder's
    // flag is kept in the separate dirtyBuilder.
    val dirty = changed or (if (restartComposer.k(navController)) 4 else 2) or
        (if (restartComposer.K(startDestination)) 32 else 16) or
        (if (restartComposer.K(modifier)) 256 else 128) or 0x325b6c00
    val dirtyBuilder = if (restartComposer.k(builder)) 4 else 2
    val alignment: w1.d_2
    val enter: lf.l_2
    val exit: lf.l_2
    val popEnter: lf.l_2
    val popExit: lf.l_2
    // Skipping needs three things: (0x12492493 and dirty) equal to 0x12492492, meaning bit 0 is
    // clear and every slot shows its unchanged value; dirtyBuilder equal to 2; and s() true. The
    // caller's alignment and transitions then reach the restart lambda unchanged.
    if ((0x12492493 and dirty) == 306783378 && (dirtyBuilder and 3) == 2 && restartComposer.s()) {
        restartComposer.w()
        alignment = contentAlignment
        enter = enterTransition
        exit = exitTransition
        popEnter = popEnterTransition
        popExit = popExitTransition
    } else {
        restartComposer.u0()
        val empty = i1.u_2.a
        val defaultsDirty: Int
        // When bit 0 of changed is set and d0() is false, the caller's values are kept; otherwise
        // defaults are built and the caller's alignment and four transitions are replaced.
        if ((changed and 1) != 0 && !restartComposer.d0()) {
            restartComposer.w()
            alignment = contentAlignment
            enter = enterTransition
            exit = exitTransition
            // Masking with 0xf03fffff clears bits 22 through 27, dropping those slots before the
            // flags are reused below.
            defaultsDirty = dirty and 0xf03fffff.toInt()
            popEnter = popEnterTransition
            popExit = popExitTransition
        } else {
            // Default enter and exit transitions come from s5.o_2(1) and s5.o_2(3) and are created
            // only while the cached value is still the sentinel, so later runs reuse the same
            // objects.
            var defaultEnter = restartComposer.f()
            if (defaultEnter === empty) {
                defaultEnter = s5.o_2(1)
                restartComposer.E(defaultEnter)
            }
            enter = defaultEnter as lf.l_2
            var defaultExit = restartComposer.f()
            if (defaultExit === empty) {
                defaultExit = s5.o_2(3)
                restartComposer.E(defaultExit)
            }
            exit = defaultExit as lf.l_2
            alignment = w1.c_2.a
            defaultsDirty = dirty and 0xf03fffff.toInt()
            // Pop transitions default to the very same objects as enter and exit.
            popEnter = enter
            popExit = exit
        }
        restartComposer.V()
        // The graph is rebuilt only when the start destination or the builder changed
        val graphInvalid = ((defaultsDirty and 0x70) == 32) or ((dirtyBuilder and 0xe) == 4)
        var graph = restartComposer.f()
        // An empty cache forces a build even when neither flag is set, so the first run always
        // creates the graph. Worked: the startDestination slot (defaultsDirty and 0x70) is 32 when
        // K returned true; dirtyBuilder and 0xe is 4 when k(builder) returned true.
        if (graphInvalid || graph === empty) {
            val provider = navController.b.s
            // The builder lambda fills a fresh r5.c0_2 made from the controller's provider and
            // startDestination, and g() on it yields the graph that is cached and passed on.
            val graphBuilder = r5.c0_2(provider, startDestination)
            builder.invoke(graphBuilder)
            graph = graphBuilder.g()
            restartComposer.E(graph)
        }
        // The flags keep defaultsDirty's bits for navController, modifier and alignment (mask
        // 0x1f8e) and add 0x6036000, which fills GraphNavHost's enter, exit and last slots so it
        // does not compare them again; the graph, popEnter and popExit slots stay zero, so
        // GraphNavHost checks those itself.
        GraphNavHost(
            navController, graph as r5.b0_2, modifier, alignment, enter, exit, popEnter, popExit,
            restartComposer, (defaultsDirty and 0x1f8e) or 0x6036000,
        )
    }
    val scope = restartComposer.W()
    if (scope != null) {
        // The restart lambda receives the resolved alignment and transitions rather than the
        // parameters, so a rerun sees the values chosen above.
        scope.d = NavHostRestartLambda(
            navController, startDestination, modifier, alignment, enter, exit, popEnter, popExit, builder, changed,
        )
    }
}

/**
 * Binds graph to the controller held in navController.b, restores saved navigator and back-stack
 * state or handles a deep link on first binding, and then composes the shown entry with animated
 * transitions followed by the dialog navigator. Each parameter's slot is filled only when the
 * caller left that slot zero in changed.
 */
fun GraphNavHost(
    navController: r5.f0_2,
    graph: r5.b0_2,
    modifier: w1.s_2,
    contentAlignment: w1.d_2,
    enterTransition: lf.l_2,
    exitTransition: lf.l_2,
    popEnterTransition: lf.l_2,
    popExitTransition: lf.l_2,
    composer: i1.v_2,
    changed: Int,
) {
    val restartComposer = composer.o(-1964664536)
    // A nonzero slot from the caller, such as those NavHost sets for enter, exit and the last
    // slot, is taken as is and not compared here.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.k(navController)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.k(graph)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.K(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.K(contentAlignment)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.k(enterTransition)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.k(exitTransition)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.k(popEnterTransition)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (restartComposer.k(popExitTransition)) 8388608 else 4194304)
    }
    val dirtyAll = if ((changed and 0x6000000) == 0) {
        // The last slot compares a null constant; its 67108864 or 33554432 flag later decides
        // whether the size transform is rebuilt.
        dirty or (if (restartComposer.k(null)) 67108864 else 33554432)
    } else {
        dirty
    }
    // 0x2492493 covers bit 0 and the unchanged bit of all ten slots; equality with 0x2492492 means
    // no slot reported a change, so the body is skipped when s() also returns true.
    if ((0x2492493 and dirtyAll) == 38347922 && restartComposer.s()) {
        restartComposer.w()
    } else {
        restartComposer.u0()
        if ((changed and 1) != 0 && !restartComposer.d0()) {
            restartComposer.w()
        }
        restartComposer.V()
        val lifecycleOwner = restartComposer.q(k5.g_2.a) as androidx.lifecycle.x_2
        // Without an owner from n5.a_2.a the call fails at once with IllegalStateException, before
        // any graph work.
        val viewModelStoreOwner = n5.a_2.a(restartComposer)
            ?: throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
        val viewModelStore = viewModelStoreOwner.g()
        val controller = navController.b
        val provider = controller.s
        // The controller's o is replaced only when it differs from r5.g_2.c(viewModelStore), and
        // only while the back stack f is empty; a differing value with entries present throws.
        if (controller.o != r5.g_2.c(viewModelStore)) {
            if (!controller.f.isEmpty()) {
                throw IllegalStateException("ViewModelStore should be set before setGraph call")
            }
            controller.o = r5.g_2.c(viewModelStore)
        }
        val navigators = controller.t
        val nodes = graph.m
        val backStack = controller.f
        // A non-empty back stack together with a DESTROYED state from i() throws before the graph
        // is touched.
        if (!backStack.isEmpty() && controller.i() == androidx.lifecycle.q_2.DESTROYED) {
            throw IllegalStateException("You cannot set a new graph on a NavController with entries on the back stack after the NavController has been destroyed. Please ensure that your NavHost has the same lifetime as your NavController.")
        }
        // First binding or a different graph object takes this branch; passing the same graph
        // object again goes to the in-place update further down.
        if (controller.c != graph) {
            val previousGraph = controller.c
            if (previousGraph != null) {
                // Keys are copied into a new list first, so the calls inside the loop can change
                // controller.l without breaking the iteration.
                val savedIds = ArrayList(controller.l.keys)
                for (savedId in savedIds) {
                    val destinationId: Int = savedId!!
                    // Every navigator state has d set to true just for the r call and reset to
                    // false right after.
                    for (state in navigators.values) {
                        state.d = true
                    }
                    val restored = controller.r(destinationId, null, r5.g_2.g(s5.o_2(16)))
                    for (state in navigators.values) {
                        state.d = false
                    }
                    if (restored) {
                        controller.n(destinationId, true, false)
                    }
                }
                // After the saved ids are handled, n is called with the previous graph's own id,
                // before the new graph is assigned.
                controller.n(previousGraph.i.a, true, false)
            }
            controller.c = graph
            val navigatorProvider = controller.s
            val owner = controller.a
            val context = owner.c
            val savedState = controller.d
            // Saved navigator names, when present, are each looked up in the provider, and a
            // bundle stored under a name is read with vg.l_2.y.
            if (savedState != null && savedState.containsKey("android-support-nav:controller:navigatorState:names")) {
                val names = savedState.getStringArrayList("android-support-nav:controller:navigatorState:names")
                    ?: w6.m0_2.A("android-support-nav:controller:navigatorState:names")
                for (name in names) {
                    navigatorProvider.b(name)
                    if (savedState.containsKey(name)) {
                        vg.l_2.y(name, savedState)
                    }
                }
            }
            // Each saved bundle becomes an r5.k_2 with its id, destination, args and saved state,
            // is appended to the back stack and handed to its navigator's state; a destination id
            // that controller.d cannot resolve stops restoring with IllegalStateException naming
            // it.
            val savedBackStack = controller.e
            if (savedBackStack != null) {
                for (state in savedBackStack) {
                    // The class loader is set before reading so that parcelable values inside the
                    // bundle can be unpacked.
                    state.setClassLoader(r5.l_2::class.java.classLoader)
                    val id = state.getString("nav-entry-state:id") ?: w6.m0_2.A("nav-entry-state:id")
                    val destinationId = vg.l_2.r("nav-entry-state:destination-id", state)
                    val args = vg.l_2.y("nav-entry-state:args", state)
                    val entrySavedState = vg.l_2.y("nav-entry-state:saved-state", state)
                    val destination = controller.d(destinationId, null)
                    if (destination == null) {
                        val destinationName = r5.g_2.a(context, destinationId)
                        throw IllegalStateException(
                            a1.a_2.p(
                                "Restoring the Navigation back stack failed: destination ",
                                destinationName, " cannot be found from the current destination ",
                            ).append(controller.g()).toString(),
                        )
                    }
                    val hostLifecycleState = controller.i()
                    val viewModel = controller.o
                    val appContext = context.a
                    args.setClassLoader(appContext?.classLoader)
                    val entry = r5.k_2(context, destination, args, hostLifecycleState, viewModel, id, entrySavedState)
                    val navigator = navigatorProvider.b(destination.h)
                    // A navigator state is created on first use and then shared by every entry of
                    // the same navigator.
                    val navigatorState = navigators.getOrPut(navigator) { r5.m_2(owner, navigator) }
                    backStack.addLast(entry)
                    navigatorState.a(entry)
                    val parent = entry.i.j
                    if (parent != null) {
                        // An entry whose destination has a parent is linked by controller.k to the
                        // back-stack entry found for that parent's id.
                        controller.k(entry, controller.f(parent.i.a))
                    }
                }
                controller.b.a()
                // e is cleared once consumed, so a later graph change does not restore the same
                // entries again.
                controller.e = null
            }
            // Only navigators whose b flag is false are attached; each gets its state in a and b
            // set to true, so a later binding skips it.
            val attachable = kotlin.collections.c0_2.v0(navigatorProvider.a).values.filter { !it.b }
            for (navigator in attachable) {
                val navigatorState = navigators.getOrPut(navigator) { r5.m_2(owner, navigator) }
                navigator.a = navigatorState
                navigator.b = true
            }
            // With an empty back stack and an activity whose intent has not been handled (owner.e
            // false), the intent is read for a deep link; a non-empty stack calls controller.b(),
            // and every other path ends in controller.m with the graph.
            if (controller.c != null && backStack.isEmpty()) {
                val activity = owner.d
                if (!owner.e && activity != null) {
                    val intent = activity.intent
                    val impl = owner.b
                    if (intent != null) {
                        val extras = intent.extras
                        // A failure while reading the int array is logged and treated as no ids,
                        // so the code falls back to matching the intent's data, action and type.
                        var deepLinkIds: IntArray? = if (extras != null) {
                            try {
                                extras.getIntArray("android-support-nav:controller:deepLinkIds")
                            } catch (e: Exception) {
                                Log.e("NavController", "handleDeepLink() could not extract deepLink from $intent", e)
                                null
                            }
                        } else {
                            null
                        }
                        // Per-position args from the extras; they are set to null when the ids
                        // come from matching the intent instead.
                        var deepLinkArgs: ArrayList<Bundle>? =
                            extras?.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                        val globalArgs = gb.b_2.F()
                        // Extras stored under the deepLinkExtras key are merged into the args
                        // shared by every position.
                        val deepLinkExtras = extras?.getBundle("android-support-nav:controller:deepLinkExtras")
                        if (deepLinkExtras != null) {
                            globalArgs.putAll(deepLinkExtras)
                        }
                        // With no explicit ids, the intent is matched against the root graph; a
                        // match yields the id chain for its destination and its args.
                        if (deepLinkIds == null || deepLinkIds.isEmpty()) {
                            val rootGraph = impl.j()
                            val match = rootGraph.u(
                                a4.d_2(intent.data, intent.action, intent.type, 29),
                                rootGraph,
                            )
                            if (match != null) {
                                val matchedDestination = match.h
                                val hierarchy = kotlin.collections.k_2<r5.y_2>()
                                var current = matchedDestination
                                // Collects the destination and its parents, skipping graphs that start at their child
                                while (true) {
                                    val currentIds = current.i
                                    val parent = current.j
                                    // Worked example: root id 1 with m.b 2 holds graph id 2, whose
                                    // m.b is 4 and which holds matched id 5. Id 5 is added since 4
                                    // differs from 5, id 2 is skipped since its parent's m.b is 2,
                                    // and the root is added, giving [1, 5].
                                    if (parent == null || parent.m.b != currentIds.a) {
                                        hierarchy.addFirst(current)
                                    }
                                    if (parent == null) {
                                        val hierarchyNodes = kotlin.collections.m_2.b1(hierarchy)
                                        deepLinkIds = kotlin.collections.m_2.a1(hierarchyNodes.map { it.i.a })
                                        val matchArgs = matchedDestination.f(match.i)
                                        if (matchArgs != null) {
                                            globalArgs.putAll(matchArgs)
                                        }
                                        deepLinkArgs = null
                                        break
                                    }
                                    current = parent
                                }
                            }
                        }
                        // Validation pass: index 0 must equal the root's own id, and each later id
                        // is looked up in searchGraph. After a non-last graph, the search moves
                        // down through nested r5.b0_2 nodes reached via m.u(m.b); for [1, 5] this
                        // leads from the root into graph 2, where 5 is found although 2 was
                        // skipped.
                        if (deepLinkIds != null && deepLinkIds.isNotEmpty()) {
                            var searchGraph = impl.c
                            var missingName: String? = null
                            var index = 0
                            while (index < deepLinkIds.size) {
                                val destinationId = deepLinkIds[index]
                                val node: r5.y_2? = if (index == 0) {
                                    if (impl.c!!.i.a == destinationId) impl.c else null
                                } else {
                                    searchGraph!!.m.u(destinationId)
                                }
                                if (node == null) {
                                    missingName = r5.g_2.a(impl.a.c, destinationId)
                                    break
                                }
                                // A last entry, or one that is not a graph, leaves searchGraph
                                // unchanged.
                                if (index != deepLinkIds.size - 1 && node is r5.b0_2) {
                                    var nested: r5.b0_2 = node
                                    while (true) {
                                        val nestedNodes = nested.m
                                        if (nestedNodes.u(nestedNodes.b) !is r5.b0_2) {
                                            break
                                        }
                                        nested = nestedNodes.u(nestedNodes.b) as r5.b0_2
                                    }
                                    searchGraph = nested
                                }
                                index++
                            }
                            // The intent itself is added to the shared args, and each position
                            // gets a copy of those shared args plus, when present, its own bundle
                            // from the extras at the same index.
                            if (missingName == null) {
                                globalArgs.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
                                val args = arrayOfNulls<Bundle>(deepLinkIds.size)
                                for (argsIndex in args.indices) {
                                    val argsBundle = gb.b_2.F()
                                    argsBundle.putAll(globalArgs)
                                    if (deepLinkArgs != null) {
                                        val extraArgs = deepLinkArgs[argsIndex]
                                        if (extraArgs != null) {
                                            argsBundle.putAll(extraArgs)
                                        }
                                    }
                                    args[argsIndex] = argsBundle
                                }
                                val flags = intent.flags
                                // Three cases follow, chosen by intent.flags: 0x10000000 set
                                // without 0x8000, 0x10000000 set with 0x8000, and 0x10000000
                                // clear.
                                val newTask = 0x10000000 and flags
                                if (newTask != 0 && (flags and 0x8000) == 0) {
                                    // Restart the task with the deep link's parent activities below it
                                    intent.addFlags(32768)
                                    val appContext = owner.a
                                    val intents = ArrayList<Intent>()
                                    var component = intent.component
                                    if (component == null) {
                                        component = intent.resolveActivity(appContext.packageManager)
                                    }
                                    if (component != null) {
                                        // intents is still empty, so insertAt is 0 and each parent
                                        // is pushed to the front: for component C whose parent is
                                        // P1, and P1's parent P2, the list goes [P1], then [P2,
                                        // P1], and after the intent is added [P2, P1, intent].
                                        val insertAt = intents.size
                                        try {
                                            var parentIntent = a.a_2.s(appContext, component)
                                            while (parentIntent != null) {
                                                intents.add(insertAt, parentIntent)
                                                parentIntent = a.a_2.s(appContext, parentIntent.component)
                                            }
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
                                            // A bad component while walking parents is logged and
                                            // rethrown as IllegalArgumentException, so nothing is
                                            // started.
                                            throw IllegalArgumentException(e)
                                        }
                                    }
                                    intents.add(intent)
                                    if (intents.isEmpty()) {
                                        throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                                    }
                                    val intentArray = intents.toTypedArray()
                                    // Only the first intent is copied and given 268484608, which
                                    // is 0x1000C000: the 0x10000000 and 0x8000 bits tested above
                                    // plus 0x4000. The current activity is then finished with a
                                    // zero transition.
                                    intentArray[0] = Intent(intentArray[0]).addFlags(268484608)
                                    appContext.startActivities(intentArray, null)
                                    activity.finish()
                                    activity.overridePendingTransition(0, 0)
                                } else if (newTask != 0) {
                                    // When the back stack already has entries, n is first called
                                    // with the root id; then m is called for every id in order
                                    // with its own args.
                                    if (!impl.f.isEmpty()) {
                                        impl.n(impl.c!!.i.a, true, false)
                                    }
                                    for (linkIndex in deepLinkIds.indices) {
                                        val destinationId = deepLinkIds[linkIndex]
                                        val argsBundle = args[linkIndex]
                                        val node = impl.d(destinationId, null)
                                        // An id impl.d cannot resolve throws IllegalStateException
                                        // naming it and the current destination.
                                        if (node == null) {
                                            val destinationName = r5.g_2.a(context, destinationId)
                                            throw IllegalStateException(
                                                a1.a_2.p(
                                                    "Deep Linking failed: destination ",
                                                    destinationName, " cannot be found from the current destination ",
                                                ).append(impl.g()).toString(),
                                            )
                                        }
                                        impl.m(node, argsBundle, r5.g_2.g(f1.c1_2(21, node, owner)))
                                    }
                                    // owner.e is set so the same intent is not handled again on a
                                    // later binding.
                                    owner.e = true
                                } else {
                                    // Without 0x10000000, ids are walked through nested graphs as
                                    // in validation, and only the last one is passed to m, with an
                                    // r5.i0_2 carrying the root id.
                                    var currentGraph = impl.c
                                    for (linkIndex in deepLinkIds.indices) {
                                        val destinationId = deepLinkIds[linkIndex]
                                        val argsBundle = args[linkIndex]
                                        val node: r5.y_2? = if (linkIndex == 0) {
                                            impl.c
                                        } else {
                                            currentGraph!!.m.u(destinationId)
                                        }
                                        if (node == null) {
                                            val destinationName = r5.g_2.a(context, destinationId)
                                            throw IllegalStateException(
                                                "Deep Linking failed: destination $destinationName cannot be found in graph $currentGraph",
                                            )
                                        }
                                        if (linkIndex != deepLinkIds.size - 1) {
                                            if (node is r5.b0_2) {
                                                var nested: r5.b0_2 = node
                                                while (true) {
                                                    val nestedNodes = nested.m
                                                    if (nestedNodes.u(nestedNodes.b) !is r5.b0_2) {
                                                        break
                                                    }
                                                    nested = nestedNodes.u(nestedNodes.b) as r5.b0_2
                                                }
                                                currentGraph = nested
                                            }
                                        } else {
                                            val rootId = impl.c!!.i.a
                                            impl.m(node, argsBundle, r5.i0_2(false, false, rootId, true, false, 0, 0))
                                        }
                                    }
                                    owner.e = true
                                }
                            } else {
                                // An id missing from the graph drops the deep link with an info
                                // log and falls back to controller.m on the graph.
                                val message = "Could not find destination $missingName in the navigation graph, ignoring the deep link from $intent"
                                Log.i("NavController", message)
                                controller.m(controller.c!!, null, null)
                            }
                        } else {
                            controller.m(controller.c!!, null, null)
                        }
                    } else {
                        controller.m(controller.c!!, null, null)
                    }
                } else {
                    controller.m(controller.c!!, null, null)
                }
            } else {
                controller.b()
            }
        } else {
            // Same graph: swap the new nodes into the current graph in place
            val nodeCount = (nodes.d as t0_2).h()
            // Nodes are read by index from the incoming graph's t0_2, and the key at the same
            // index of the current graph's t0_2 decides where each goes; the h check and p.r_2.a
            // run before keys i and k are read, and a negative position from q.a_2.a leaves that
            // key unwritten.
            for (index in 0 until nodeCount) {
                val node = (nodes.d as t0_2).i(index) as r5.y_2
                val key = (controller.c!!.m.d as t0_2).d(index)
                val currentNodes = controller.c!!.m.d as t0_2
                if (currentNodes.h) {
                    p.r_2.a(currentNodes)
                }
                val keys = currentNodes.i
                val position = q.a_2.a(currentNodes.k, key, keys)
                if (position >= 0) {
                    val values = currentNodes.j
                    values[position] = node
                }
            }
            // Each back-stack entry's destination is looked up again from the current graph,
            // walking its r5.g_2.b hierarchy in reverse, so entry.i ends at the node object now in
            // the graph; once the walk reaches a node that is not a graph, the remaining steps are
            // skipped.
            for (entry in backStack) {
                val hierarchy = sf.i_2.F(r5.g_2.b(entry.i))
                var node: r5.y_2 = controller.c!!
                for (destination in hierarchy.asReversed()) {
                    if (destination == controller.c && node == graph || node !is r5.b0_2) {
                        continue
                    }
                    node = node.m.u(destination.i.a)!!
                }
                entry.i = node
            }
        }
        // Without a "composable" navigator of type s5.i_2 the function returns here after setting
        // a restart lambda whose last argument is 2; nothing below is composed.
        val composeNavigator = provider.b("composable") as? s5.i_2
        if (composeNavigator == null) {
            val scope = restartComposer.W()
            if (scope != null) {
                scope.d = s5.q_2(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, changed, 2,
                )
            }
            return
        }
        // visibleEntries, progress (starting at 0.0f) and inPredictiveBack (starting false) are
        // shared by the back handler, the seek effect and the transition spec below.
        val visibleEntries = i1.b_2.f(composeNavigator.b().e, restartComposer)
        val empty = i1.u_2.a
        var progressState = restartComposer.f()
        if (progressState === empty) {
            progressState = q2_2(0.0f)
            restartComposer.E(progressState)
        }
        val progress = progressState as f2_2
        var predictiveBackState = restartComposer.f()
        if (predictiveBackState === empty) {
            predictiveBackState = i1.b_2.l(false)
            restartComposer.E(predictiveBackState)
        }
        val inPredictiveBack = predictiveBackState as i2_2
        // The back handler is enabled only when more than one entry is visible.
        val backEnabled = (visibleEntries.value as List<*>).size > 1
        val backInvalid = restartComposer.K(visibleEntries) or restartComposer.k(composeNavigator)
        var onBack = restartComposer.f()
        if (backInvalid || onBack === empty) {
            // The handler is rebuilt when visibleEntries or composeNavigator changes, so it never
            // holds stale ones.
            onBack = a7.y_2(composeNavigator, visibleEntries, progress, inPredictiveBack, null, 8)
            restartComposer.E(onBack)
        }
        n8.a_2.b(backEnabled, onBack as lf.p_2, restartComposer, 0)
        val lifecycleInvalid = restartComposer.k(navController) or restartComposer.k(lifecycleOwner)
        var lifecycleEffect = restartComposer.f()
        if (lifecycleInvalid || lifecycleEffect === empty) {
            // The lifecycle effect is rebuilt when navController or lifecycleOwner changes.
            lifecycleEffect = f1.c1_2(28, navController, lifecycleOwner)
            restartComposer.E(lifecycleEffect)
        }
        i1.d1_2.b(lifecycleOwner, lifecycleEffect as lf.l_2, restartComposer)
        val saveableStateHolder = s1.l_2.f(restartComposer)
        val backStackEntries = i1.b_2.f(controller.i, restartComposer)
        var currentEntriesState = restartComposer.f()
        if (currentEntriesState === empty) {
            // currentEntries is derived from backStackEntries once and kept; the entry picked from
            // it by kotlin.collections.m_2.P0 is shown, and null skips the whole animation block.
            currentEntriesState = i1.b_2.i(androidx.compose.foundation.text.selection.t0_2(backStackEntries, 4))
            restartComposer.E(currentEntriesState)
        }
        val currentEntries = currentEntriesState as s4
        val backStackEntry = kotlin.collections.m_2.P0(currentEntries.value as List<*>) as r5.k_2?
        var zIndicesState = restartComposer.f()
        if (zIndicesState === empty) {
            // zIndices is created once and handed to both the transition spec and the settle
            // effect, so both work on the same object.
            zIndicesState = p.b0_2(6)
            restartComposer.E(zIndicesState)
        }
        val zIndices = zIndicesState as p.b0_2
        if (backStackEntry != null) {
            restartComposer.L(-1797250687)
            // enterInvalid is true when composeNavigator differs, when the popEnter slot shows
            // 1048576 from the earlier check or K(popEnterTransition) holds for other slot values,
            // or when the enter slot equals 16384; exit below uses the popExit and exit slots the
            // same way.
            val enterInvalid = restartComposer.k(composeNavigator) or
                (((0x380000 and dirtyAll) xor 0x180000) > 1048576 && restartComposer.K(popEnterTransition) ||
                    (dirtyAll and 0x180000) == 1048576) or
                ((0xe000 and dirtyAll) == 16384)
            var finalEnter = restartComposer.f()
            if (enterInvalid || finalEnter === empty) {
                finalEnter = s5.p_2(composeNavigator, popEnterTransition, enterTransition, inPredictiveBack, 1)
                restartComposer.E(finalEnter)
            }
            val finalEnterTransition = finalEnter as lf.l_2
            val exitInvalid = restartComposer.k(composeNavigator) or
                (((0x1c00000 and dirtyAll) xor 0xc00000) > 8388608 && restartComposer.K(popExitTransition) ||
                    (dirtyAll and 0xc00000) == 8388608) or
                ((0x70000 and dirtyAll) == 131072)
            var finalExit = restartComposer.f()
            if (exitInvalid || finalExit === empty) {
                finalExit = s5.p_2(composeNavigator, popExitTransition, exitTransition, inPredictiveBack, 0)
                restartComposer.E(finalExit)
            }
            val finalExitTransition = finalExit as lf.l_2
            // The size transform is rebuilt only when the last slot recorded 67108864, that is
            // when its check at the top returned true.
            val sizeInvalid = (0xe000000 and dirtyAll) == 67108864
            var sizeTransform = restartComposer.f()
            if (sizeInvalid || sizeTransform === empty) {
                sizeTransform = s5.o_2(2)
                restartComposer.E(sizeTransform)
            }
            val finalSizeTransform = sizeTransform as lf.l_2
            val entriesInvalid = restartComposer.k(composeNavigator)
            var entriesEffect = restartComposer.f()
            if (entriesInvalid || entriesEffect === empty) {
                entriesEffect = f1.c1_2(27, currentEntries, composeNavigator)
                restartComposer.E(entriesEffect)
            }
            // The first argument is the constant true, so only entriesEffect varies between calls.
            i1.d1_2.b(true, entriesEffect as lf.l_2, restartComposer)
            var transitionStateHolder = restartComposer.f()
            if (transitionStateHolder === empty) {
                // The holder is created once with the first entry shown; later entries reach it
                // through the effects below, not through a new holder.
                transitionStateHolder = s.i1_2(backStackEntry)
                restartComposer.E(transitionStateHolder)
            }
            val transitionState = transitionStateHolder as s.i1_2
            val transition = s.f2_2.d(transitionState, "entry", restartComposer, 56)
            // Predictive back and normal navigation use separate L keys: during predictive back
            // the seek effect is passed progress.c(), otherwise the animate effect is passed the
            // shown entry.
            if (inPredictiveBack.value as Boolean) {
                restartComposer.L(-1795016672)
                val progressValue = progress.c()
                val seekInvalid = restartComposer.K(visibleEntries) or restartComposer.k(transitionState)
                var seekEffect = restartComposer.f()
                if (seekInvalid || seekEffect === empty) {
                    seekEffect = k5.a_2(transitionState, visibleEntries, progress, null, 8)
                    restartComposer.E(seekEffect)
                }
                i1.d1_2.c(restartComposer, progressValue, seekEffect as lf.p_2)
                restartComposer.U(false)
            } else {
                restartComposer.L(-1794598265)
                val animateInvalid = restartComposer.k(transitionState) or restartComposer.k(backStackEntry) or
                    restartComposer.K(transition)
                var animateEffect = restartComposer.f()
                if (animateInvalid || animateEffect === empty) {
                    animateEffect = ad.l0_2(transitionState, backStackEntry, transition, null, 20)
                    restartComposer.E(animateEffect)
                }
                i1.d1_2.c(restartComposer, backStackEntry, animateEffect as lf.p_2)
                restartComposer.U(false)
            }
            // The transition spec is rebuilt when zIndices, composeNavigator or any of the three
            // resolved transitions change; it also reads currentEntries and inPredictiveBack.
            val specInvalid = restartComposer.k(zIndices) or restartComposer.k(composeNavigator) or
                restartComposer.K(finalEnterTransition) or restartComposer.K(finalExitTransition) or
                restartComposer.K(finalSizeTransform)
            var transitionSpec = restartComposer.f()
            if (specInvalid || transitionSpec === empty) {
                transitionSpec = NavTransitionSpec(
                    zIndices, composeNavigator, finalEnterTransition, finalExitTransition, finalSizeTransform,
                    currentEntries, inPredictiveBack,
                )
                restartComposer.E(transitionSpec)
            }
            var contentKey = restartComposer.f()
            if (contentKey === empty) {
                contentKey = s5.o_2(4)
                restartComposer.E(contentKey)
            }
            // Flags move the modifier slot down three bits into 0x70 (256 becomes 32), keep the
            // alignment bits 0x1c00 and add 0x36000.
            androidx.compose.animation.a_2.b(
                transition, modifier, transitionSpec as lf.l_2, contentAlignment, contentKey as lf.l_2,
                r1.q_2.d(
                    820763100,
                    s5.r_2(transitionState, backStackEntry, saveableStateHolder, inPredictiveBack, currentEntries),
                    restartComposer,
                ),
                restartComposer,
                ((dirtyAll shr 3) and 0x70) or 0x36000 or (dirtyAll and 0x1c00),
            )
            // The transition's current and target states are passed with settleEffect, which also
            // receives the controller, entry, zIndices, currentEntries and navigator.
            val currentState = transition.a.f()
            val targetState = transition.d.value
            val settleInvalid = restartComposer.K(transition) or restartComposer.k(navController) or
                restartComposer.k(backStackEntry) or restartComposer.k(composeNavigator) or restartComposer.k(zIndices)
            var settleEffect = restartComposer.f()
            if (settleInvalid || settleEffect === empty) {
                settleEffect = s5.s_2(transition, navController, backStackEntry, zIndices, currentEntries, composeNavigator, null)
                restartComposer.E(settleEffect)
            }
            i1.d1_2.e(currentState, targetState, settleEffect as lf.p_2, restartComposer)
            restartComposer.U(false)
        } else {
            restartComposer.L(-1789446406)
            restartComposer.U(false)
        }
        // Same early return for a missing "dialog" navigator of type s5.n_2, with last argument 0;
        // when present it is composed by jc.c_2.c.
        val dialogNavigator = provider.b("dialog") as? s5.n_2
        if (dialogNavigator == null) {
            val scope = restartComposer.W()
            if (scope != null) {
                scope.d = s5.q_2(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, changed, 0,
                )
            }
            return
        }
        jc.c_2.c(dialogNavigator, restartComposer, 0)
    }
    // The normal end passes last argument 1, unlike the early returns that pass 2 and 0.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = s5.q_2(
            navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
            popEnterTransition, popExitTransition, changed, 1,
        )
    }
}

/**
 * Creates a nullable state (initially null, policy k2_2.b) and an onDismiss callback once, then
 * provides a menu provider and a menu state through two locals around content. The same state,
 * onDismiss and menuState also go to d1.s3_2, which wraps modifier and content.
 */
fun ProvideContextMenuState(modifier: w1.s_2, content: r1.d_2, composer: i1.v_2, changed: Int) {
    val restartComposer = composer.o(790527681)
    var dirty = if ((changed and 6) == 0) (if (restartComposer.K(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.k(content)) 32 else 16)
    }
    // Same skip test as drawCanvas: with dirty and 0x13 equal to 18 and s-style checks false,
    // nothing is composed and w is called.
    if (restartComposer.C(dirty and 1, (dirty and 0x13) != 18)) {
        var stateHolder = restartComposer.f()
        val empty = i1.u_2.a
        if (stateHolder === empty) {
            val policy = k2_2.b
            val newState = u2_2(null, policy)
            restartComposer.E(newState)
            stateHolder = newState
        }
        val state = stateHolder as i2_2
        var onDismissHolder = restartComposer.f()
        if (onDismissHolder === empty) {
            // onDismiss is built from state once and reused, so n9.c_2.o keeps receiving the same
            // callback object.
            onDismissHolder = ad.q1_2(state, 20)
            restartComposer.E(onDismissHolder)
        }
        val onDismiss = onDismissHolder as lf.a_2
        val menuState = n9.c_2.h(p0.i_2.b, restartComposer, 6)
        val menuProvider = n9.c_2.o(onDismiss, restartComposer, 2)
        // The provider goes under r0.g_2.b and the menu state under r0.g_2.a, the same two locals
        // ContextMenuArea checks.
        val providers = arrayOf(r0.g_2.b.a(menuProvider), r0.g_2.a.a(menuState))
        i1.b_2.b(
            providers,
            r1.q_2.d(1070596993, d1.s3_2(modifier, state, content, menuState, onDismiss, 1), restartComposer),
            restartComposer,
            56,
        )
    } else {
        restartComposer.w()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = p0.g_2(modifier, content, changed, 4)
    }
}

/**
 * Composes content with whichever context-menu locals are missing filled in: both present gives a
 * plain box, only the state calls n9.c_2.d, only the provider calls p0.k_2.d, and neither calls
 * ProvideContextMenuState.
 */
fun ContextMenuArea(modifier: w1.s_2, content: r1.d_2, composer: i1.v_2, changed: Int) {
    val restartComposer = composer.o(155925518)
    var dirty = if ((changed and 6) == 0) (if (restartComposer.K(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.k(content)) 32 else 16)
    }
    if (restartComposer.C(dirty and 1, (dirty and 0x13) != 18)) {
        val hasMenuState = restartComposer.q(r0.g_2.a) != null
        val hasMenuProvider = restartComposer.q(r0.g_2.b) != null
        if (hasMenuState && hasMenuProvider) {
            // Both locals are already provided: lay the content out in a plain box
            restartComposer.L(-1977156178)
            // The box uses w1.c_2.a with true, and the modifier is materialized in its own L/D
            // bracket before the node is emitted.
            val measurePolicy = androidx.compose.foundation.layout.o_2.d(w1.c_2.a, true)
            val compositeKeyHash = restartComposer.T.hashCode()
            val localMap = restartComposer.Q()
            val materialized = materializeModifierInGroup(restartComposer, modifier)
            val nodeFactory = w2.l_2.b
            restartComposer.r()
            // When S is true the node factory is passed to u, otherwise B is called; either way
            // the measure policy, locals, hash and modifier are written next.
            if (restartComposer.S) {
                restartComposer.u(nodeFactory)
            } else {
                restartComposer.B()
            }
            i1.b_2.n(restartComposer, measurePolicy, w2.l_2.f)
            i1.b_2.n(restartComposer, localMap, w2.l_2.e)
            val setCompositeKeyHash = w2.l_2.g
            // The composite key hash is written when S is true or when the value from f() differs,
            // so an unchanged hash is not written again.
            if (restartComposer.S || restartComposer.f() != compositeKeyHash) {
                e2.r_2.y(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
            }
            i1.b_2.n(restartComposer, materialized, w2.l_2.d)
            // Content receives its own slot moved down: (dirty shr 3) and 0xe turns 32 into 4.
            content.invoke(restartComposer, (dirty shr 3) and 0xe)
            restartComposer.U(true)
            restartComposer.U(false)
        } else if (hasMenuState) {
            restartComposer.L(-1976965962)
            // dirty and 0x7e keeps the modifier and content slots (bits 1 to 6) and drops bit 0.
            n9.c_2.d(modifier, content, restartComposer, dirty and 0x7e)
            restartComposer.U(false)
        } else if (hasMenuProvider) {
            restartComposer.L(-1976815178)
            p0.k_2.d(modifier, content, restartComposer, dirty and 0x7e)
            restartComposer.U(false)
        } else {
            restartComposer.L(-1976684761)
            ProvideContextMenuState(modifier, content, restartComposer, dirty and 0x7e)
            restartComposer.U(false)
        }
    } else {
        restartComposer.w()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = p0.g_2(modifier, content, changed, 3)
    }
}

/**
 * Runs block once and returns its result. An IOException that is not an x4.b_2 is replaced by the
 * throwable n9.c_2.g returns for the file and the error; an x4.b_2, or any exception that is not
 * an IOException, propagates unchanged.
 */
suspend fun withFileRetry(file: File, block: suspend () -> Any?): Any? {
    try {
        return block()
    } catch (e: IOException) {
        if (e !is x4.b_2) {
            // Every file state maps the failure through the same helper
            throw if (file.exists()) {
                if (file.isFile) {
                    if (file.canRead()) {
                        if (file.canWrite()) n9.c_2.g(file, e) else n9.c_2.g(file, e)
                    } else {
                        if (file.canWrite()) n9.c_2.g(file, e) else n9.c_2.g(file, e)
                    }
                } else {
                    if (file.canRead()) {
                        if (file.canWrite()) n9.c_2.g(file, e) else n9.c_2.g(file, e)
                    } else {
                        if (file.canWrite()) n9.c_2.g(file, e) else n9.c_2.g(file, e)
                    }
                }
            } else {
                n9.c_2.g(file, e)
            }
        }
        throw e
    }
}

/**
 * Appends key in double quotes, replacing newline, carriage return and double quote with %0A, %0D
 * and %22, and copying every other character, percent signs included. Example: a"b followed by a
 * newline gives "a%22b%0A"; an empty key gives "".
 */
fun appendQuotedKey(builder: StringBuilder, key: String) {
    builder.append('"')
    for (index in 0 until key.length) {
        val ch = key[index]
        if (ch == '\n') {
            builder.append("%0A")
        } else if (ch == '\r') {
            builder.append("%0D")
        } else if (ch == '"') {
            builder.append("%22")
        } else {
            builder.append(ch)
        }
    }
    builder.append('"')
}

/**
 * Returns modifier chained by E with a w1.l_2 wrapping factory; factory is not called here.
 */
fun thenComposed(modifier: w1.s_2, factory: lf.q_2): w1.s_2 {
    return modifier.E(w1.l_2(factory))
}

/**
 * Returns a BitmapDrawable's own bitmap when its config matches and either inexact size is allowed
 * or the computed multiplier is exactly 1.0; in every other case the drawable is drawn into a new
 * bitmap scaled by that multiplier.
 */
fun drawableToBitmap(
    drawable: Drawable,
    config: Bitmap.Config?,
    size: q7.h_2,
    scale: q7.g_2,
    allowInexactSize: Boolean,
): Bitmap {
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        // The wanted config is the given one, or ARGB_8888 when config is null or b9.a_2.h(config)
        // is true; the same rule picks the new bitmap's config below.
        if (bitmap.config == (if (config != null && !b9.a_2.h(config)) config else Bitmap.Config.ARGB_8888)) {
            if (allowInexactSize) {
                return bitmap
            }
            // dstSize packs two ints, unpacked here as width from the high 32 bits and height from
            // the low 32 bits via the 0xffffffffL mask.
            val dstSize = kotlin.collections.i0_2.o(bitmap.width, bitmap.height, size, scale, q7.h_2.c)
            if (kotlin.collections.i0_2.p(
                    bitmap.width, bitmap.height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale,
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }
    // mutate is called first, so setBounds and draw below act on the returned instance.
    val resource = drawable.mutate()
    // A size of zero or less on either axis falls back to 512 on that axis: width -1 and height
    // 200 become 512 by 200.
    val intrinsicWidth = t7.u_2.b(resource).takeIf { it > 0 } ?: 512
    val intrinsicHeight = t7.u_2.a(resource).takeIf { it > 0 } ?: 512
    val dstSize = kotlin.collections.i0_2.o(intrinsicWidth, intrinsicHeight, size, scale, q7.h_2.c)
    val multiplier = kotlin.collections.i0_2.p(
        intrinsicWidth, intrinsicHeight, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale,
    )
    // Example: 512 by 200 with multiplier 2.0 gives 1024.0 and 400.0, which nf.a_2.E turns into
    // the bitmap's integer size.
    val bitmapWidth = nf.a_2.E(intrinsicWidth * multiplier)
    val bitmapHeight = nf.a_2.E(multiplier * intrinsicHeight)
    val format = Bitmap.createBitmap(
        bitmapWidth,
        bitmapHeight,
        if (config == null || b9.a_2.h(config)) Bitmap.Config.ARGB_8888 else config,
    )
    // Bounds are saved before drawing and restored after, so the drawable's bounds are the same
    // once this returns.
    val oldLeft = resource.bounds.left
    val oldTop = resource.bounds.top
    val oldRight = resource.bounds.right
    val oldBottom = resource.bounds.bottom
    resource.setBounds(0, 0, bitmapWidth, bitmapHeight)
    resource.draw(Canvas(format))
    resource.setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return format
}

/**
 * Hands key and the value xc.q_2(23) to store.a and suspends until that call returns.
 */
suspend fun removeEntry(store: z5.o0_2, key: String) {
    store.a(key, xc.q_2(23))
}

/**
 * Returns modifier as is when modifier.f(w1.m_2.h) is true, skipping both A and H; otherwise folds
 * it with g, starting from w1.r_2.b, through a w1.n_2 bound to composer, between composer.A() and
 * composer.H().
 */
fun materializeModifier(composer: i1.v_2, modifier: w1.s_2): w1.s_2 {
    if (modifier.f(w1.m_2.h)) {
        return modifier
    }
    composer.A()
    val folder = w1.n_2(composer)
    val materialized = modifier.g(w1.r_2.b, folder) as w1.s_2
    composer.H()
    return materialized
}

/**
 * Runs materializeModifier between composer.L(439770924) and composer.D(), with the same key on
 * every call.
 */
fun materializeModifierInGroup(composer: i1.v_2, modifier: w1.s_2): w1.s_2 {
    composer.L(439770924)
    val materialized = materializeModifier(composer, modifier)
    composer.D()
    return materialized
}

/**
 * Merges two strings by alternating characters, starting with value; value must be as long as
 * other or one character longer. Examples: "ace" and "bd" give "abcde", "ab" and "ab" give "aabb",
 * while "a" and "bc" throw IllegalArgumentException "Invalid input received".
 */
fun interleave(value: String, other: String): String {
    require(value.length - other.length in 0..1) { "Invalid input received" }
    // Capacity is the sum of both lengths, which is exactly the output length for any accepted
    // input.
    return buildString(value.length + other.length) {
        for (index in value.indices) {
            append(value[index])
            if (other.length > index) {
                append(other[index])
            }
        }
    }
}

/**
 * Takes two float bit patterns packed in a Long (width bits high, height bits low) and returns
 * both values rounded to ints, packed in the same layout. Example: 10.6f and 3.2f give 11 in the
 * high half and 3 in the low half.
 */
fun roundSize(packedSize: Long): Long {
    val roundedWidth = Math.round(Float.fromBits((packedSize shr 32).toInt()))
    val roundedHeight = Math.round(Float.fromBits((packedSize and 0xffffffffL).toInt()))
    // The 0xffffffffL mask keeps a negative height from filling the high half with sign bits: -2
    // becomes 0x00000000FFFFFFFE before the width is ORed in.
    return (roundedHeight.toLong() and 0xffffffffL) or (roundedWidth.toLong() shl 32)
}
