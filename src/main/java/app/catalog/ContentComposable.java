/*
 * Renders part of a works section: variant 0 draws its header, and variant 1 draws a padded,
 * evenly spaced list whose item content is built from the state, the section and the actions. The
 * constructor that is called decides the variant, because the two differ only in argument order.
 */
package app.catalog;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.g_2;
import androidx.compose.foundation.layout.h2_2;
import androidx.compose.foundation.layout.i_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.foundation.layout.x1_2;

import app.services.icons.Dimens;

public final class ContentComposable implements lf.p_2 {
    // 0 renders the section header, 1 renders the section list.
    public final int variant;
    public final CatalogActions onClick;
    public final CatalogUiState state;
    public final WorksSection modifier;

    /**
     * The (state, section, actions) argument order selects the list variant.
     */
    public ContentComposable(CatalogUiState catalogUiState, WorksSection worksSection, CatalogActions catalogActions) {
        this.variant = 1;
        this.state = catalogUiState;
        this.modifier = worksSection;
        this.onClick = catalogActions;
    }

    /**
     * The (section, state, actions, int) argument order selects the header variant; the int is not
     * stored.
     */
    public ContentComposable(WorksSection worksSection, CatalogUiState catalogUiState, CatalogActions catalogActions, int i) {
        this.variant = 0;
        this.modifier = worksSection;
        this.state = catalogUiState;
        this.onClick = catalogActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        qe.z0 unit = qe.z0.a;
        CatalogActions catalogActions = this.onClick;
        WorksSection worksSection = this.modifier;
        CatalogUiState catalogUiButton = this.state;
        switch (i) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                // The header gets i1.b_2.q(65), while the list branch reads its flags from the
                // second argument.
                int q = i1.b_2.q(65);
                CatalogScreensKt.sectionHeader(worksSection, catalogUiButton, catalogActions, composer, q);
                return unit;
            default:
                i1.v_2 composer2 = (i1.v_2) obj;
                int flags = ((Integer) obj2).intValue();
                // The list is laid out only when composer.C accepts the flags; otherwise
                // composer.w() is called.
                if (composer2.C(flags & 1, (flags & 3) != 2)) {
                    FillElement fillElement = h2_2.c;
                    float someButton = Dimens.padding;
                    // Dimens.padding is used on all four sides, and Dimens.spacing sets the gap
                    // between items.
                    x1_2 paddingValues = new x1_2(someButton, someButton, someButton, someButton);
                    t_2 arrangement = i_2.a;
                    g_2 spaceBy = i_2.g(Dimens.spacing);
                    // The content lambda is rebuilt when the state, the section or the actions
                    // report a change, or when no value has been stored yet.
                    boolean changed = composer2.k(catalogUiButton) | composer2.K(worksSection) | composer2.K(catalogActions);
                    Object content = composer2.f();
                    if (changed || content == i1.u_2.a) {
                        content = new androidx.compose.foundation.text.selection.h0_2(catalogUiButton, worksSection, catalogActions, 29);
                        composer2.E(content);
                    }
                    // The fill element, the padding, the spacing and the content lambda are passed
                    // to c0.d_2.a along with fixed flag values.
                    c0.d_2.a(fillElement, null, paddingValues, false, spaceBy, null, null, false, null, (lf.l_2) content, composer2, 6, 490);
                } else {
                    composer2.w();
                }
                return unit;
        }
    }
}
