/*
 * Supplies three separate three-argument composable bodies, and h picks which one runs. Case 0
 * wraps a Modifier with a drawing function, a g_2 that is remembered across compositions. Case 1
 * emits caller content, a layout call on a modifier built from DatePickerDefaults.padding, and a
 * drop-down arrow icon whose description and rotation follow the flag. Case 2 shows a dialog
 * through DialogHost. The first constructor takes the case index and the second always selects
 * case 2.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.layout.e2_2;
import androidx.compose.foundation.layout.h2_2;

import app.booking.ui.AlertDialogs;
import app.booking.ui.DatePickerDefaults;
import app.booking.ui.DialogCallback;
import app.booking.ui.DialogContent;
import app.booking.ui.DialogHost;
import d2.ColorBlack;
import d2.SolidBrush;
import actions.DatePickerIcons;
import functions.Action;
import functions.Function1;
import functions.ThreeArgFunction;
import i1.Composer;
import i1.ComposerEmpty;
import app.holder.CloseCommand;
import app.holder.ImageVectorBuilder;
import app.holder.MoveToCommand;
import app.holder.RelativeLineToCommand;
import app.holder.TextAttributes;
import app.holder.VectorDefaults;
import qe.Unit;
import r1.ComposableLambda;
import w1.Modifier;
import w1.ModifierCompanion;

import java.util.ArrayList;

public final class i_2 implements ThreeArgFunction {
    /**
     * Case selector read by invoke; values other than 0 and 1 fall to the dialog case.
     */
    public final int h;
    /**
     * Case-specific payload cast inside invoke: an Action for case 0, a ComposableLambda for case
     * 1, a DialogCallback for case 2; a mismatched type throws ClassCastException there.
     */
    public final Object j_2;
    /**
     * Flag shared by every case: it goes into g_2, it picks the icon description and rotation, and
     * it is passed to show.
     */
    public final boolean i;

    public i_2(qe.Function function, boolean z, int caseIndex) {
        this.h = caseIndex;
        this.j_2 = function;
        this.i = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean z = this.i;
        Unit unit = Unit.INSTANCE;
        Object obj4 = this.j_2;
        switch (this.h) {
            case 0:
                Modifier modifier = (Modifier) obj;
                Composer composer = (Composer) obj2;
                ((Number) obj3).intValue();
                composer.startReplaceableGroup(-196777734);
                long j = ((x1_2) composer.consume(y1_2.a)).a;
                boolean changed = composer.changed(j);
                Action action = (Action) obj4;
                // Non-short-circuit | makes every changed call run on each composition, so the
                // composer records each input even when an earlier one already changed.
                boolean changed2 = (changed | composer.changed(action)) | composer.changed(z);
                Object rememberedValue = composer.rememberedValue();
                // The g_2 is rebuilt only when one of the three inputs changed or nothing is
                // remembered yet; with the same value, action and flag the previous instance is
                // reused, so the returned Modifier keeps the same function.
                if (changed2 || rememberedValue == ComposerEmpty.INSTANCE) {
                    rememberedValue = new g_2(j, action, z);
                    composer.updateRememberedValue(rememberedValue);
                }
                Modifier b = androidx.compose.ui.draw.a_2.b(modifier, (Function1) rememberedValue);
                composer.endReplaceableGroup();
                return b;
            case 1:
                e2_2 scope = (e2_2) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // When the composer says this group need not run, skipToGroupEnd is called instead
                // and nothing is emitted.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    ((ComposableLambda) obj4).invoke(composer2, 0);
                    androidx.compose.foundation.layout.j.d(composer2, h2_2.l(ModifierCompanion.INSTANCE, DatePickerDefaults.padding));
                    TextAttributes textAttributes = DatePickerIcons.cachedIcon;
                    // The arrow vector is built once and stored in a static field; later
                    // compositions reuse it. The path starts at (7,10), goes +5,+5 to (12,15),
                    // then +5,-5 to (17,10) and closes, giving a downward triangle inside the 24
                    // by 24 viewport.
                    if (textAttributes == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        int i2 = VectorDefaults.defaultTint;
                        SolidBrush solidBrush = new SolidBrush(ColorBlack.value);
                        ArrayList arrayList = new ArrayList(32);
                        arrayList.add(new MoveToCommand(7.0f, 10.0f));
                        arrayList.add(new RelativeLineToCommand(5.0f, 5.0f));
                        arrayList.add(new RelativeLineToCommand(5.0f, -5.0f));
                        arrayList.add(CloseCommand.instance);
                        ImageVectorBuilder.addPath(builder, arrayList, solidBrush);
                        textAttributes = builder.build();
                        DatePickerIcons.cachedIcon = textAttributes;
                    }
                    String description;
                    // With the flag set the label offers switching to day selection, otherwise to
                    // year selection; each branch sits in its own replaceable group.
                    if (z) {
                        composer2.startReplaceableGroup(1509384391);
                        description = DatePickerIcons.stringResource(com.fenveza.R.string.m3c_date_picker_switch_to_day_selection, composer2);
                        composer2.endReplaceableGroup();
                    } else {
                        composer2.startReplaceableGroup(1509478662);
                        description = DatePickerIcons.stringResource(com.fenveza.R.string.m3c_date_picker_switch_to_year_selection, composer2);
                        composer2.endReplaceableGroup();
                    }
                    // A true flag turns the arrow by 180 degrees. At 0 the plain companion
                    // modifier is used, so no graphics-layer modifier is added.
                    float f = z ? 180.0f : 0.0f;
                    AlertDialogs.icon(textAttributes, description, f != 0.0f ? androidx.compose.ui.graphics.a_2.c(ModifierCompanion.INSTANCE, 0.0f, f, null, 524031) : ModifierCompanion.INSTANCE, 0L, composer2, 0, 8);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                DialogContent dialogContent = (DialogContent) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                // Forwards the incoming flags masked with 0xe and ORed with a fixed value; the
                // null and zero arguments are left to show.
                DialogHost.INSTANCE.show(dialogContent, null, z, (DialogCallback) obj4, null, null, 0.0f, 0.0f, composer3, intValue3 & 0xe | 0x6000000);
                return unit;
        }
    }

    /**
     * Used for the dialog case only; it stores the callback as the payload.
     */
    public i_2(boolean z, DialogCallback dialogCallback) {
        this.h = 2;
        this.i = z;
        this.j_2 = dialogCallback;
    }
}
