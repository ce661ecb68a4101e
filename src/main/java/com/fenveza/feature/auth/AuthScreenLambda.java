/*
 * Packs seven unrelated composable calls behind one Function2 that takes a Composer and an
 * Integer. It chooses the call by kind and feeds it three captured objects and two captured ints.
 * The constructors differ in which parameter lands in which field. Two of them fix kind, at 5 for
 * the ErrorInfo one and at 1 for the Modifier one, and the other two take kind as their last
 * argument. Because the object fields are untyped, each branch casts them back, so an instance
 * whose kind does not match the argument order it was built with throws ClassCastException when
 * invoked.
 */
package com.fenveza.feature.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.booking.JournalUiState;
import app.booking.MasterJournalActions;
import app.booking.ScheduleView;
import app.booking.StateComposables;
import app.catalog.CatalogScreensKt;
import com.fenveza.core.model.CatalogMasterCard;
import app.booking.ui.jb_2;
import app.booking.ui.lb_2;
import app.booking.ui.qa_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.britera.state.ErrorInfo;
import app.support.ui.SupportComponents;

public final class AuthScreenLambda implements Function2 {

    public final int kind;
    public final Object arg2;
    public final Object arg3;
    public final Object arg1;
    public final int intArg;
    public final int intArg2;

    public AuthScreenLambda(ErrorInfo p1, Function0 p2, String p3, int p4, int p5) {
        this.kind = 5;
        this.arg2 = p1;
        this.arg3 = p2;
        this.arg1 = p3;
        this.intArg = p4;
        this.intArg2 = p5;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                String subtitle = (String) this.arg1;
                String logoContentDescription = (String) this.arg2;
                String minPasswordLength = (String) this.arg3;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Passes arg1, arg2 and arg3 in that order, then intArg with its lowest bit set as
                // the changed value, and intArg2 unchanged as the final argument.
                AuthScreens.TitleWithSubtitle(subtitle, logoContentDescription, minPasswordLength, composer, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1), this.intArg2);
                break;
            }
            case 1: {
                Modifier modifier = (Modifier) this.arg1;
                lb_2 errorText = (lb_2) this.arg2;
                qa_2 settings = (qa_2) this.arg3;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                // This branch takes its mask from the constant 3079 and ignores both stored ints
                // for it; intArg and intArg2 fill the second and fourth call arguments instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(3079);
                jb_2.k(modifier, this.intArg, errorText, this.intArg2, settings, composer2, changed);
                break;
            }
            case 2: {
                e0.k0_2 spec = (e0.k0_2) this.arg2;
                r1.d_2 content = (r1.d_2) this.arg3;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                // Here intArg2 becomes the mask while intArg travels as the second argument, the
                // same split that kind 3 uses.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.intArg2 | 1);
                e0.f0_2.i(this.arg1, this.intArg, spec, content, composer3, changed);
                break;
            }
            case 3: {
                JournalUiState uiState = (JournalUiState) this.arg1;
                MasterJournalActions actions = (MasterJournalActions) this.arg2;
                Modifier modifier2 = (Modifier) this.arg3;
                Composer composer4 = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.intArg2 | 1);
                ScheduleView.drawWorkHours(uiState, this.intArg, actions, modifier2, composer4, changed);
                break;
            }
            case 4: {
                String title = (String) this.arg1;
                Function0 onNavigateToBlock = (Function0) this.arg2;
                Function2 action = (Function2) this.arg3;
                Composer composer5 = (Composer) p1;
                ((Integer) p2).getClass();
                StateComposables.showSectionHeader(title, onNavigateToBlock, action, composer5, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1), this.intArg2);
                break;
            }
            case 5: {
                // The ErrorInfo constructor stores the error in arg2, the click handler in arg3
                // and the text in arg1, which is why the fields are read back in that order here.
                ErrorInfo errorInfo = (ErrorInfo) this.arg2;
                Function0 onClick = (Function0) this.arg3;
                String text = (String) this.arg1;
                Composer composer6 = (Composer) p1;
                ((Integer) p2).getClass();
                SupportComponents.ErrorContent(errorInfo, onClick, text, composer6, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1), this.intArg2);
                break;
            }
            // Any kind not listed above, including 6, renders a catalog master card from arg1,
            // arg2 and arg3.
            default: {
                CatalogMasterCard card = (CatalogMasterCard) this.arg1;
                Modifier modifier3 = (Modifier) this.arg2;
                Function0 onCardClick = (Function0) this.arg3;
                Composer composer7 = (Composer) p1;
                ((Integer) p2).getClass();
                CatalogScreensKt.MasterCardItem(card, modifier3, onCardClick, composer7, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1), this.intArg2);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Places the first int between the first two objects, matching branches 2 and 3, where intArg
     * is the second call argument.
     */
    public AuthScreenLambda(Object p1, int p2, Object p3, Object p4, int p5, int p6) {
        this.kind = p6;
        this.arg1 = p1;
        this.intArg = p2;
        this.arg2 = p3;
        this.arg3 = p4;
        this.intArg2 = p5;
    }

    /**
     * Keeps the arguments in field order arg1, arg2, arg3, intArg, intArg2, matching branches 0, 4
     * and the default, which read them that way.
     */
    public AuthScreenLambda(Object p1, Object p2, Object p3, int p4, int p5, int p6) {
        this.kind = p6;
        this.arg1 = p1;
        this.arg2 = p2;
        this.arg3 = p3;
        this.intArg = p4;
        this.intArg2 = p5;
    }

    public AuthScreenLambda(Modifier p1, int p2, lb_2 p3, int p4, qa_2 p5, int p6) {
        this.kind = 1;
        this.arg1 = p1;
        this.intArg = p2;
        this.arg2 = p3;
        this.intArg2 = p4;
        this.arg3 = p5;
    }

}
