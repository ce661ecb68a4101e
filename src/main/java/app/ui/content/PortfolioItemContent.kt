/*
 * Renders one portfolio item as a two-argument function value, and flavor, fixed at construction,
 * picks the output. Flavor 0 builds a column with the item header followed by
 * PortfolioItemDetails, creating and caching two click callbacks through the first argument.
 * Flavor 1 hands the stored values to PortfolioItemCard, and any other flavor hands them to
 * PortfolioItemDetails. Only flavor 0 reads the second argument, as an Int; the other flavors pass
 * fixed values in its place, and invoke always returns Unit.
 */
package app.ui.content

import callbacks.BoundCallback
import com.fenveza.core.model.MasterPortfolioItem

/**
 * Содержимое работы из портфолио.
 * [flavor]: 0 → колонка с превью и деталями, 1 → [PortfolioScreens.PortfolioItemCard],
 * иначе → [PortfolioScreens.PortfolioItemDetails].
 */
class PortfolioItemContent private constructor(
    @JvmField val item: MasterPortfolioItem,
    @JvmField val detailsExpanded: Boolean,
    @JvmField val isMaster: Boolean,
    @JvmField val callback: Function<*>,
    @JvmField val extra: Any,
    @JvmField val flavor: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Builds flavor 0. onItemAction and state are kept in the untyped callback and extra fields,
     * and invoke casts them back.
     */
    constructor(
        item: MasterPortfolioItem,
        detailsExpanded: Boolean,
        isMaster: Boolean,
        onItemAction: Function1<*, *>,
        state: i1.i2_2,
    ) : this(item, detailsExpanded, isMaster, onItemAction, state, 0)

    /**
     * The ignored Int is dropped and only flavor is forwarded. invoke casts callback and extra to
     * Function1 for flavor 1 and to Function0 for any other nonzero flavor, so the functions
     * passed in must have that arity or the cast throws.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        item: MasterPortfolioItem,
        detailsExpanded: Boolean,
        isMaster: Boolean,
        callback: Function<*>,
        extra: Function<*>,
        ignored: Int,
        flavor: Int,
    ) : this(item, detailsExpanded, isMaster, callback, extra, flavor)

    override fun invoke(a: Any?, b: Any?): Any {
        val composer = a as i1.v_2
        when (flavor) {
            0 -> {
                val onItemAction = callback as Function1<*, *>
                val state = extra as i1.i2_2
                val changed = b as Int
                // changed is used as a bit mask. Bit 1 is passed as the first value, and the
                // second value is false only when the low two bits equal 2: changed = 2 gives
                // false, while 0, 1 or 3 give true. When the call returns false, nothing is built
                // and composer.w() runs instead.
                if (composer.C(changed and 1, (changed and 3) != 2)) {
                    // Колонка: превью работы и блок деталей
                    val measurePolicy = androidx.compose.foundation.layout.x_2.a(
                        androidx.compose.foundation.layout.i_2.c, w1.c_2.m, composer, 0,
                    )
                    // This hash is later compared with the held value, and e2.r_2.x runs when
                    // composer.l() is true or the two differ.
                    val keyHash = composer.x().hashCode()
                    val locals = composer.z()
                    val modifier = mg.v_2.q(composer, w1.r_2.b)
                    val factory = w2.l_2.b
                    if (composer.v() == null) {
                        i1.b_2.j()
                    }
                    composer.r()
                    if (composer.l()) {
                        composer.u(factory)
                    } else {
                        composer.B()
                    }
                    i1.b_2.n(composer, measurePolicy, w2.l_2.f)
                    i1.b_2.n(composer, locals, w2.l_2.e)
                    val setKeyHash = w2.l_2.g
                    if (composer.l() || composer.f() != keyHash) {
                        e2.r_2.x(keyHash, composer, keyHash, setKeyHash)
                    }
                    i1.b_2.n(composer, modifier, w2.l_2.d)
                    PortfolioScreens.PortfolioItemHeader(item, composer, 0)
                    val empty = i1.u_2.a
                    // Reuses the value held by composer.f(). A new PortfolioStateAction with code
                    // 2 is created and stored through composer.E only when the held value is the
                    // i1.u_2.a marker, so a later change of state does not replace it.
                    var onStateAction = composer.f()
                    if (onStateAction === empty) {
                        onStateAction = PortfolioStateAction(state, 2)
                        composer.E(onStateAction)
                    }
                    // or is used instead of || so that composer.K and composer.k both run on every
                    // pass. The BoundCallback with code 3 is rebuilt when either returns true or
                    // when nothing is held yet.
                    val argsChanged = composer.K(onItemAction) or composer.k(item)
                    var onItemClick = composer.f()
                    if (argsChanged || onItemClick === empty) {
                        onItemClick = BoundCallback(3, onItemAction, item)
                        composer.E(onItemClick)
                    }
                    PortfolioScreens.PortfolioItemDetails(
                        item,
                        detailsExpanded,
                        isMaster,
                        onStateAction as Function0<*>,
                        onItemClick as Function0<*>,
                        composer,
                        3072,
                    )
                    composer.I()
                } else {
                    composer.w()
                }
            }
            1 -> PortfolioScreens.PortfolioItemCard(
                item,
                detailsExpanded,
                isMaster,
                callback as Function1<*, *>,
                extra as Function1<*, *>,
                composer,
                i1.b_2.q(1),
            )
            else -> PortfolioScreens.PortfolioItemDetails(
                item,
                detailsExpanded,
                isMaster,
                callback as Function0<*>,
                extra as Function0<*>,
                composer,
                i1.b_2.q(3073),
            )
        }
        return kotlin.Unit
    }
}
