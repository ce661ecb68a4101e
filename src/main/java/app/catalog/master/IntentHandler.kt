/*
 * Works as a one-argument function whose behaviour is fixed by kind at construction. Kind 0 and
 * any kind other than 1 open the dialer with ACTION_DIAL in a new task and ignore launch failures.
 * Kind 0 first normalizes the phone string and stops if that gives null. Kind 1 copies navigation
 * state from a saved Bundle onto navController and returns it.
 */
package app.catalog.master

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.input.IconCache

/**
 * [kind] 0 dials a normalized phone number, 1 restores navigation state from a saved bundle,
 * any other value dials the given uri as is.
 */
class IntentHandler(val context: Context, val kind: Int) : (Any?) -> Any? {
    /**
     * Dial branches return Unit and kind 1 returns navController; a p1 of the wrong type fails its
     * cast with ClassCastException before any work.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val phone = p1 as String
                // A null from normalization ends the call with Unit and no dialer opens.
                val target = IconCache.normalizePhone(phone)?.let { "tel:$it" } ?: return Unit
                // runCatching drops any startActivity exception, such as no app handling
                // ACTION_DIAL; NEW_TASK is needed when the context is not an Activity.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_DIAL, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }
                return Unit
            }
            1 -> {
                // A null bundle skips every restore step, so navController is returned as
                // obtained.
                val savedState = p1 as Bundle?
                val navController = n9.c_2.k(context)
                if (savedState != null) {
                    // The class loader is set before any parcelable is read so saved classes can
                    // be unmarshalled.
                    savedState.classLoader = navController.a.classLoader
                }
                val controllerState = navController.b
                val backStackStates = controllerState.m
                if (savedState != null) {
                    controllerState.d = if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                        vg.l_2.y("android-support-nav:controller:navigatorState", savedState)
                    } else {
                        null
                    }
                    controllerState.e = if (savedState.containsKey("android-support-nav:controller:backStack")) {
                        vg.l_2.z("android-support-nav:controller:backStack", savedState).toTypedArray()
                    } else {
                        null
                    }
                    // Only backStackStates is emptied; entries already in controllerState.l stay
                    // unless a restored destination id overwrites them.
                    backStackStates.clear()
                    if (savedState.containsKey("android-support-nav:controller:backStackDestIds") &&
                        savedState.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        // destIds and ids are parallel: the id at each index belongs to the
                        // destination id at that index, so ids must be at least as long as
                        // destIds.
                        val destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: w6.m0_2.A("android-support-nav:controller:backStackDestIds")
                        val ids = savedState.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: w6.m0_2.A("android-support-nav:controller:backStackIds")
                        // An empty id was saved in place of a missing one.
                        destIds.forEachIndexed { index, destId ->
                            controllerState.l[destId] = if (ids[index] != "") ids[index] else null
                        }
                    }
                    if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: w6.m0_2.A("android-support-nav:controller:backStackStates")
                        // A listed id without its own prefixed key is skipped; each found list is
                        // rebuilt in saved order through addLast.
                        for (stateId in stateIds) {
                            val key = "android-support-nav:controller:backStackStates:$stateId"
                            if (savedState.containsKey(key)) {
                                val entryBundles = vg.l_2.z("android-support-nav:controller:backStackStates:$stateId", savedState)
                                val entries = ArrayDeque<r5.l_2>(entryBundles.size)
                                for (entryBundle in entryBundles) {
                                    entries.addLast(r5.l_2(entryBundle))
                                }
                                backStackStates[stateId] = entries
                            }
                        }
                    }
                }
                if (savedState != null) {
                    val handled = savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A stored false reads false twice and stays false; a missing key reads false
                    // then true, gives null and ends as false; a stored true stays true.
                    val storedHandled: Boolean? =
                        if (!handled && savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    navController.e = storedHandled ?: false
                }
                return navController
            }
            else -> {
                val uri = p1 as String
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_DIAL, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }
                return Unit
            }
        }
    }
}
