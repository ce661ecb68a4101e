/*
 * Bundles many small Compose bodies and callbacks into one ComposeLambda: kind picks a branch,
 * payload supplies that branch's data, and invoke's two arguments change meaning per branch. Most
 * branches take a Composer and changed flags and either emit an icon, text or a client row, or
 * skip their group. Kind 2 launches a scroll coroutine on a ScrollNode's scope, while kind 4 is a
 * fold step over a coroutine context that checks flow emissions. Each branch casts its inputs
 * according to kind alone, so a mismatched kind and payload fails with ClassCastException when
 * invoked.
 */
package app.catalog

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b2_2
import androidx.compose.foundation.layout.h2_2
import app.chat.PeerInfoKt
import checks.Preconditions
import clientcard.ClientCardKt
import clientcard.ClientCardModel
import app.clientcard.ClientFilter
import clientcard.ClientRowKt
import clientcard.MatchFilter
import clientcard.NoteEditorState
import com.fenveza.core.model.CatalogCategory
import com.fenveza.core.model.CatalogServiceWork
import com.fenveza.core.model.ChatPeer
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch
import context.CoroutineContext
import coroutines.Builders
import coroutines.Job
import coroutines.JobKey
import coroutines.JobSupport
import coroutines.ParentHandle
import app.services.icons.Dimens
import flow.SafeCollector
import functions.ComposeLambda
import gestures.ScrollByLambda
import gestures.ScrollNode
import icons.AppIcons
import material.ColorScheme
import material.ColorSchemeKt
import material.IconKt
import material.TextKt
import material.Typography
import material.TypographyKt
import modifiers.ComposedModifiers
import node.NodeSetters
import outline.Outlines
import runtime.Composer
import runtime.ComposerKt
import scope.ScopeCoroutine
import ui.Alignments
import ui.ModifierCompanion

/** Lambdas of the catalog and client screens; [kind] selects the body that runs. */
class CatalogLambda : ComposeLambda {
    /**
     * Chooses the branch in invoke; 0 through 9 have their own branches and every other value
     * falls into the final one.
     */
    private val kind: Int
    /**
     * Cast in invoke to the type the kind expects, such as CatalogCategory for 0 or SafeCollector
     * for 4.
     */
    private val payload: Any?

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Returns Unit for the composable branches, true for kind 2 and the updated count for kind 4.
     * Example: kind 2 with p1 = 0f and p2 = 40f launches ScrollByLambda(node, 0f, 40f) and returns
     * true at once, without waiting for the scroll.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Base modifier shared by the branches that build layout modifiers.
        val modifier = ModifierCompanion.INSTANCE
        return when (kind) {
            0 -> {
                val category = payload as CatalogCategory
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs only if shouldExecute, given bit 0 of changed and whether its low
                // two bits differ from 2, allows it; otherwise skipToGroupEnd skips the group. The
                // later composable branches follow the same pattern.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The content description joins a fixed prefix with the category title, and
                    // the tint is the accent of the current color scheme.
                    IconKt.Icon(
                        AppIcons.mastersIcon(),
                        "\u041c\u0430\u0441\u0442\u0435\u0440\u0430 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u0438 " + category.title,
                        null,
                        (composer.consume(ColorSchemeKt.localColorScheme) as ColorScheme).accent,
                        composer,
                        0,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val work = payload as CatalogServiceWork
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val title = work.title
                    val padded = androidx.compose.foundation.layout.j.t(modifier, Dimens.paddingHorizontal, Dimens.paddingVertical)
                    // Style and color are both read from composition locals, so this text follows
                    // whatever theme is provided above it.
                    val style = (composer.consume(TypographyKt.localTypography) as Typography).caption
                    TextKt.Text(
                        title, padded, (composer.consume(ColorSchemeKt.localColorScheme) as ColorScheme).cardText,
                        0L, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 0, 24960, 110584,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val node = payload as ScrollNode
                val x = p1 as Float
                val y = p2 as Float
                // Launch returns immediately; the scroll by x and y runs later in the node's
                // scope, and the branch then yields true.
                Builders.launch(node.scope(), null, null, ScrollByLambda(node, x, y, null), 3)
                true
            }
            3 -> {
                val peer = payload as ChatPeer
                val composer = p1 as Composer
                // p2 is only cast, so a non-Int value throws, and the call passes
                // updateChangedFlags(1) instead of the caller's flags.
                p2 as Int
                PeerInfoKt.PeerInfo(peer, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            4 -> {
                // Counts context elements and rejects emissions from a coroutine other than the collecting one.
                val collector = payload as SafeCollector
                // Running count carried from one context element to the next; this branch returns
                // its updated value.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The collector's own element under the same key, or null when the collecting
                // context lacks that key.
                val collectElement = collector.collectContext.get(key)
                // Job elements are compared through a parent walk instead of identity, because an
                // emission inside a scoped builder carries a child job.
                if (key === JobKey.INSTANCE) {
                    val collectJob = collectElement as Job?
                    var emissionParent: Job? = null
                    // The walk climbs through ScopeCoroutine parents until it reaches the
                    // collecting job or a job that is not a ScopeCoroutine. Example: emitting
                    // inside coroutineScope under the collector starts at a ScopeCoroutine whose
                    // parent is collectJob, so emissionParent equals collectJob; emitting from a
                    // launched child stops at that child and fails the check below.
                    var job: Job? = element as Job?
                    while (job != null) {
                        if (job === collectJob || job !is ScopeCoroutine) {
                            emissionParent = job
                            break
                        }
                        val scopeCoroutine = job as ScopeCoroutine
                        val handle = JobSupport.parentHandleUpdater.get(scopeCoroutine) as ParentHandle?
                        if (handle != null) {
                            job = handle.parent
                            continue
                        }
                        // A ScopeCoroutine with no parent handle ends the walk with emissionParent
                        // still null, which passes only when collectJob is null too.
                        job = null
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString(),
                        )
                    }
                    // A job counts only when the collecting context also holds one.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any mismatched non-job element drives the result to Int.MIN_VALUE, so the
                    // few increments that can follow leave it negative.
                    count = Int.MIN_VALUE
                } else {
                    // The identical element is counted once.
                    count++
                }
                count
            }
            5 -> {
                val card = payload as ClientCardModel
                val composer = p1 as Composer
                p2 as Int
                ClientCardKt.ClientCard(card, composer, ComposerKt.updateChangedFlags(1))
                Unit
            }
            6 -> {
                val filter = payload as MatchFilter
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Each MatchFilter value maps to its own fixed label; the when is exhaustive,
                    // so a new constant must be given a label here.
                    val label = when (filter) {
                        MatchFilter.SUSPECTED -> "\u041f\u043e\u0434\u043e\u0437\u0440\u0435\u0432\u0430\u0435\u043c\u044b\u0435"
                        MatchFilter.AWAITING_MASTER -> "\u0416\u0434\u0443\u0442 \u043c\u0430\u0441\u0442\u0435\u0440\u0430"
                    }
                    TextKt.Text(
                        label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.localTypography) as Typography).label, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val state = payload as NoteEditorState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Live counter of the note's current text length against a fixed 500,
                    // recomputed whenever this body runs.
                    TextKt.Text(
                        "${state.text.length} / 500", null,
                        (composer.consume(ColorSchemeKt.localColorScheme) as ColorScheme).mutedText,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.localTypography) as Typography).caption, composer, 0, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val filter = payload as ClientFilter
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same pattern as kind 6, applied to the two ClientFilter values.
                    val label = when (filter) {
                        ClientFilter.ALL -> "\u0412\u0441\u0435"
                        ClientFilter.BLACKLIST -> "\u0427\u0451\u0440\u043d\u044b\u0439 \u0441\u043f\u0438\u0441\u043e\u043a"
                    }
                    TextKt.Text(
                        label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.localTypography) as Typography).label, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                // Row: avatar, spacer, weighted client info and an optional blacklist badge.
                val client = payload as MasterClient
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val spacing = 12f
                    val padded = androidx.compose.foundation.layout.j.s(modifier, spacing)
                    val measurePolicy = b2_2.a(
                        androidx.compose.foundation.layout.i_2.a, Alignments.centerVertically, composer, 48,
                    )
                    // The key hash, the local map and the materialized modifier are gathered
                    // before the node opens so they can be written onto it.
                    val keyHash = composer.currentKeyHash().hashCode()
                    val locals = composer.currentLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, padded)
                    val factory = NodeSetters.nodeFactory
                    if (composer.applier() == null) {
                        ComposerKt.invalidApplier()
                    }
                    // startReusableNode pairs with endNode below; everything emitted in between
                    // becomes the row's content.
                    composer.startReusableNode()
                    // The first composition creates the node through the factory; later ones reuse
                    // the existing node.
                    if (composer.inserting()) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerKt.setNodeValue(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposerKt.setNodeValue(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insert or when the remembered value differs,
                    // sparing a write on every recomposition.
                    if (composer.inserting() || composer.rememberedValue() != keyHash) {
                        Outlines.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerKt.setNodeValue(composer, materialized, NodeSetters.setModifier)
                    ClientRowKt.ClientAvatar(client.name, composer, 0)
                    // The same 12f value also feeds this spacer's modifier.
                    androidx.compose.foundation.layout.j.d(composer, h2_2.p(modifier, spacing))
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true gives the info block the width left over by the
                    // avatar, the spacer and the badge.
                    ClientRowKt.ClientInfo(client, LayoutWeightElement(1.0f, true), composer, 0)
                    // The two branches open replace groups under different keys, so toggling
                    // blacklisted swaps the group instead of mismatching slots; endReplaceGroup
                    // closes whichever was opened.
                    if (client.blacklisted) {
                        composer.startReplaceGroup(162282600)
                        ClientRowKt.BlacklistBadge(0, composer)
                    } else {
                        composer.startReplaceGroup(153570422)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Reached for any kind outside 0 through 9.
                val match = payload as MasterClientMatch
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val accountName = match.accountName
                    // The message wraps fixed text around the account name; a blank name, whether
                    // empty or whitespace-only, is replaced by a fixed word. Color and style come
                    // from the muted text color and the body typography.
                    TextKt.Text(
                        "\u041a\u043b\u0438\u0435\u043d\u0442 " +
                            (if (accountName.isBlank()) "\u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430" else accountName) +
                            " \u0443\u0432\u0438\u0434\u0438\u0442 \u0432\u0430\u0448\u0443 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0443, \u0430 \u0432\u044b \u2014 \u0438\u0441\u0442\u043e\u0440\u0438\u044e \u0438 \u0437\u0430\u043c\u0435\u0442\u043a\u0438. \u0414\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u043f\u0430\u0434\u0451\u0442 \u0432 \u0430\u0443\u0434\u0438\u0442.",
                        null,
                        (composer.consume(ColorSchemeKt.localColorScheme) as ColorScheme).mutedText,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.localTypography) as Typography).body, composer, 0, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    constructor(payload: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
    }
}
