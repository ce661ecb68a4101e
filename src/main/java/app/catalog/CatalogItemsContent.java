/*
 * Renders one item of a list by index, with the variant choosing both the element type and the
 * card used to draw it. Each call merges the caller's change flags with checks on the scope and
 * the index, then either draws or calls composer.w(). When it draws, it reads items.get(index),
 * builds or reuses click handlers tied to the owner and that item, and passes them to a
 * CatalogScreensKt renderer between composer.L and composer.D. The owner's callbacks run only when
 * the user triggers a handler, not while the item is rendered.
 */
package app.catalog;

import app.ui.content.ListRequestContinuation;

import com.fenveza.core.model.CatalogCategory;
import com.fenveza.core.model.CatalogMasterCard;
import com.fenveza.core.model.CatalogService;
import com.fenveza.core.model.CatalogSuggestion;

import java.util.List;

public final class CatalogItemsContent implements lf.r_2 {
    // Selects which kind of list item this content renders.
    public final int variant;
    /**
     * Elements are cast to the type the variant expects: CatalogCategory for 0, CatalogMasterCard
     * for 1, CatalogSuggestion for 2, and CatalogService for 3 and any other value. A mismatched
     * element throws ClassCastException, and an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public final List items;
    /**
     * Receives every click from the rendered item, either directly or through
     * ListRequestContinuation.
     */
    public final CatalogActions owner;

    public CatalogItemsContent(List list, CatalogActions catalogActions, int i) {
        this.variant = i;
        this.items = list;
        this.owner = catalogActions;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3, Object obj4) {
        // 0 draws a category chip, 1 a master card, 2 a suggestion item, 3 a service card, and any
        // other value a service row.
        switch (this.variant) {
            case 0: {
                c0.e_2 itemScope = (c0.e_2) obj;
                int index = ((Number) obj2).intValue();
                i1.v_2 composer = (i1.v_2) obj3;
                int changedFlags = ((Number) obj4).intValue();
                int flags;
                // Merge the caller's change flags with the changes of the scope and the index.
                if ((changedFlags & 6) == 0) {
                    flags = (composer.K(itemScope) ? 4 : 2) | changedFlags;
                } else {
                    flags = changedFlags;
                }
                // Bits 16 and 32 record the index check. For example, with changedFlags 0, a false
                // K and a false h, flags becomes 2 | 16 = 18.
                if ((changedFlags & 48) == 0) {
                    flags |= composer.h(index) ? 32 : 16;
                }
                // The second argument is false only when flags & 147 equals 146, meaning bits 128,
                // 16 and 2 are set and bit 1 is clear. Bit 128 comes only from the caller, so the
                // example value 18 gives 18 & 147 = 18, and C receives true.
                if (composer.C(flags & 1, (flags & 147) != 146)) {
                    CatalogCategory catalogCategory = (CatalogCategory) this.items.get(index);
                    // Each branch opens with L and a distinct constant and closes with D; keep the
                    // two paired if code is added inside.
                    composer.L(-1626801513);
                    CatalogActions catalogActions = this.owner;
                    // The single | evaluates both K and k on every pass; with || the k call would
                    // be skipped whenever K returns true.
                    boolean changed = composer.K(catalogActions) | composer.k(catalogCategory);
                    Object onOpen = composer.f();
                    if (changed || onOpen == i1.u_2.a) {
                        // Variant 0 makes the handler call the owner's open-category callback with
                        // the category's id and title.
                        onOpen = new CategoryClickAction(catalogActions, catalogCategory, 0);
                        composer.E(onOpen);
                    }
                    lf.a_2 categoryClickAction = (lf.a_2) onOpen;
                    boolean changedMasters = composer.K(catalogActions) | composer.k(catalogCategory);
                    Object onOpenMasters = composer.f();
                    if (changedMasters || onOpenMasters == i1.u_2.a) {
                        // The second handler is checked and cached the same way, but with variant
                        // 1 it opens the masters for the category.
                        onOpenMasters = new CategoryClickAction(catalogActions, catalogCategory, 1);
                        composer.E(onOpenMasters);
                    }
                    CatalogScreensKt.categoryChip(catalogCategory, categoryClickAction, (lf.a_2) onOpenMasters, composer, 0);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            case 1: {
                c0.e_2 itemScope = (c0.e_2) obj;
                int index = ((Number) obj2).intValue();
                i1.v_2 composer = (i1.v_2) obj3;
                int changedFlags = ((Number) obj4).intValue();
                int flags;
                if ((changedFlags & 6) == 0) {
                    flags = (composer.K(itemScope) ? 4 : 2) | changedFlags;
                } else {
                    flags = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    flags |= composer.h(index) ? 32 : 16;
                }
                if (composer.C(flags & 1, (flags & 147) != 146)) {
                    CatalogMasterCard catalogMasterCard = (CatalogMasterCard) this.items.get(index);
                    composer.L(345821083);
                    CatalogActions catalogActions = this.owner;
                    boolean changed = composer.K(catalogActions) | composer.k(catalogMasterCard);
                    Object onOpen = composer.f();
                    if (changed || onOpen == i1.u_2.a) {
                        // The card gets one handler, built from the number 10, the owner and the
                        // card; masterCard receives null in its second argument slot.
                        onOpen = new ListRequestContinuation(10, catalogActions, catalogMasterCard);
                        composer.E(onOpen);
                    }
                    CatalogScreensKt.masterCard(catalogMasterCard, null, (lf.a_2) onOpen, composer, 0, 2);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            case 2: {
                c0.e_2 itemScope = (c0.e_2) obj;
                int index = ((Number) obj2).intValue();
                i1.v_2 composer = (i1.v_2) obj3;
                int changedFlags = ((Number) obj4).intValue();
                int flags;
                if ((changedFlags & 6) == 0) {
                    flags = (composer.K(itemScope) ? 4 : 2) | changedFlags;
                } else {
                    flags = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    flags |= composer.h(index) ? 32 : 16;
                }
                if (composer.C(flags & 1, (flags & 147) != 146)) {
                    CatalogSuggestion catalogSuggestion = (CatalogSuggestion) this.items.get(index);
                    composer.L(-1260651019);
                    CatalogActions catalogActions = this.owner;
                    boolean changed = composer.K(catalogActions) | composer.k(catalogSuggestion);
                    Object onSelect = composer.f();
                    if (changed || onSelect == i1.u_2.a) {
                        // Built the same way as the master card handler but with the number 12 and
                        // the suggestion.
                        onSelect = new ListRequestContinuation(12, catalogActions, catalogSuggestion);
                        composer.E(onSelect);
                    }
                    CatalogScreensKt.suggestionItem(catalogSuggestion, (lf.a_2) onSelect, composer, 0);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            case 3: {
                c0.e_2 itemScope = (c0.e_2) obj;
                int index = ((Number) obj2).intValue();
                i1.v_2 composer = (i1.v_2) obj3;
                int changedFlags = ((Number) obj4).intValue();
                int flags;
                if ((changedFlags & 6) == 0) {
                    flags = (composer.K(itemScope) ? 4 : 2) | changedFlags;
                } else {
                    flags = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    flags |= composer.h(index) ? 32 : 16;
                }
                if (composer.C(flags & 1, (flags & 147) != 146)) {
                    CatalogService catalogService = (CatalogService) this.items.get(index);
                    composer.L(1935881536);
                    CatalogActions catalogActions = this.owner;
                    boolean changed = composer.K(catalogActions) | composer.k(catalogService);
                    Object onOpen = composer.f();
                    if (changed || onOpen == i1.u_2.a) {
                        // Variants 0 and 1 of ServiceClickAction give the open-service handler and
                        // the open-masters handler, in that order.
                        onOpen = new ServiceClickAction(catalogActions, catalogService, 0);
                        composer.E(onOpen);
                    }
                    lf.a_2 serviceClickAction = (lf.a_2) onOpen;
                    boolean changedMasters = composer.K(catalogActions) | composer.k(catalogService);
                    Object onOpenMasters = composer.f();
                    if (changedMasters || onOpenMasters == i1.u_2.a) {
                        onOpenMasters = new ServiceClickAction(catalogActions, catalogService, 1);
                        composer.E(onOpenMasters);
                    }
                    CatalogScreensKt.serviceCard(catalogService, serviceClickAction, (lf.a_2) onOpenMasters, composer, 0);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            default: {
                // Unlike the other branches, the scope is cast to d0.l_2, and the handlers use
                // ServiceClickAction variants 2 and 3. Those variants call the same callbacks as 0
                // and 1.
                d0.l_2 lazyScope = (d0.l_2) obj;
                int index = ((Number) obj2).intValue();
                i1.v_2 composer = (i1.v_2) obj3;
                int changedFlags = ((Number) obj4).intValue();
                int flags;
                if ((changedFlags & 6) == 0) {
                    flags = (composer.K(lazyScope) ? 4 : 2) | changedFlags;
                } else {
                    flags = changedFlags;
                }
                if ((changedFlags & 48) == 0) {
                    flags |= composer.h(index) ? 32 : 16;
                }
                if (composer.C(flags & 1, (flags & 147) != 146)) {
                    CatalogService catalogService = (CatalogService) this.items.get(index);
                    composer.L(136091231);
                    CatalogActions catalogActions = this.owner;
                    boolean changed = composer.K(catalogActions) | composer.k(catalogService);
                    Object onOpen = composer.f();
                    if (changed || onOpen == i1.u_2.a) {
                        onOpen = new ServiceClickAction(catalogActions, catalogService, 2);
                        composer.E(onOpen);
                    }
                    lf.a_2 serviceClickAction = (lf.a_2) onOpen;
                    boolean changedMasters = composer.K(catalogActions) | composer.k(catalogService);
                    Object onOpenMasters = composer.f();
                    if (changedMasters || onOpenMasters == i1.u_2.a) {
                        onOpenMasters = new ServiceClickAction(catalogActions, catalogService, 3);
                        composer.E(onOpenMasters);
                    }
                    // The row gets the same pair of callbacks that serviceCard gets in case 3;
                    // only the layout function differs.
                    CatalogScreensKt.serviceRow(catalogService, serviceClickAction, (lf.a_2) onOpenMasters, composer, 0);
                    composer.D();
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
        }
    }
}
