/*
 * Supplies the bodies of many small buttons, list rows and spacers, plus two measure rules that
 * let a child spill past its parent's padding, all behind one three-argument function chosen by
 * index. Cases 19 and 20 treat the arguments as a MeasureScope, a Measurable and Constraints, and
 * return the layout result. Every other case treats them as an unused receiver, a Composer and an
 * Int flag word, and returns Unit. The only state kept between calls is the copy icon stored in
 * ContentCopyIcon.cached, which case 7 fills on first use. The caller must pass argument types
 * that match the index, or the casts throw ClassCastException.
 */
package app.work.ui

import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import androidx.fragment.app.r_2
import androidx.work.impl.y_2
import app.booking.ui.AppColors
import app.booking.ui.AppIcon
import app.booking.ui.AppText
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalMd3Type
import app.booking.ui.Md3Type
import app.graphics.ColorBlack
import app.graphics.SolidBrush
import app.holder.ImageVectorBuilder
import app.holder.VectorDefaults
import app.icons.ContentCopyIcon
import app.layout.EdgeBleed
import app.layout.OffsetPlacement
import app.services.ServicesTitle
import app.services.icons.Dimens
import app.text.TextAlignment
import functions.ThreeArgFunction

/**
 * Содержимое кнопок и элементов списка, а также правила измерения, выносящие
 * элемент за отступы родителя; вариант выбирается по [index].
 */
class ActionButtonContent(val index: Int) :
    ThreeArgFunction {

    /**
     * The when dispatches on index alone, so each instance always produces the same content. Any
     * index not listed, including negatives and anything above 28, falls into the final branch and
     * shows "Сохранить". Both argument casts run before any other work in a branch, so a wrong
     * argument type fails immediately.
     */
    override fun invoke(receiver: Any?, composerOrMeasurable: Any?, flagsOrConstraints: Any?): Any = when (index) {
        0 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            // The first argument keeps only bit 0 of the flag word. The second is false only when
            // bit 4 is set and bit 0 is clear: s = 16 gives 16 and 17 = 16, so false, while s = 17
            // gives 17 and s = 0 gives 0, both true. All Composer branches below use this same
            // test and call c.w() when it fails.
            if (c.C(s and 1, (s and 17) != 16)) {
                // This case emits no text or icon; its only input is Dimens.itemSpacing.
                j.d(c, h2_2.d(Modifier, Dimens.itemSpacing))
            } else {
                c.w()
            }
            Unit
        }
        1 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // Dimens.infoTopPadding is the only nonzero value among the four floats passed to
                // j.v, and the result wraps the modifier built with 1.0f.
                val modifier = j.v(h2_2.c(Modifier, 1.0f), 0.0f, Dimens.infoTopPadding, 0.0f, 0.0f, 13)
                val style = (c.q(LocalMd3Type) as Md3Type).bodySmall
                // This is the only branch that passes its own modifier and colour to AppText. The
                // colour is textTertiary from the AppColors object obtained for LocalAppColors,
                // and the style is bodySmall.
                AppText(
                    "Своё название услуги задать нельзя: работа выбирается из каталога.",
                    modifier, (c.q(LocalAppColors) as AppColors).textTertiary, 0L, null, 0L, TextAlignment(3), 0L,
                    0, false, 0, 0, style, c, 6, 0, 130040
                )
            } else {
                c.w()
            }
            Unit
        }
        2 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // Three items are emitted in order: an 18f icon from y_2.R(), a piece sized by
                // Dimens.iconTextGap, then the label. Reordering these calls changes what appears
                // on screen.
                AppIcon(y_2.R(), null, h2_2.l(Modifier, 18f), 0L, c, 432, 8)
                j.d(c, h2_2.l(Modifier, Dimens.iconTextGap))
                AppText(
                    "Добавить работу",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0,
                    131070
                )
            } else {
                c.w()
            }
            Unit
        }
        3 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // Cases 3, 4, 5, 15, 16 and 17 take labelLarge from the Md3Type object obtained
                // for LocalMd3Type and pass 131070 as the final argument.
                AppText(
                    "Выбрать работу", null,
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        4 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Предложить свою работу",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0,
                    131070
                )
            } else {
                c.w()
            }
            Unit
        }
        5 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Повторить", null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        6 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // This "Закрыть" uses labelSmall, while case 9 shows the same word with a null
                // style and a different final argument.
                AppText(
                    "Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, (c.q(LocalMd3Type) as Md3Type).labelSmall, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        7 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // Иконка строится один раз и кэшируется
                var icon = ContentCopyIcon.cached
                if (icon == null) {
                    // The builder gets the name "Outlined.ContentCopy" and the four 24.0f sizes
                    // shown. The path commands that follow run on a single path object in a fixed
                    // order, and their coordinates must stay in that sequence.
                    val builder = ImageVectorBuilder("Outlined.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = VectorDefaults.defaultFillType
                    val fill = SolidBrush(ColorBlack)
                    val path = r_2(2)
                    path.n(16.0f, 1.0f)
                    path.l(4.0f, 1.0f)
                    path.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.v(14.0f)
                    path.k(2.0f)
                    path.l(4.0f, 3.0f)
                    path.k(12.0f)
                    path.l(16.0f, 1.0f)
                    path.f()
                    path.n(19.0f, 5.0f)
                    path.l(8.0f, 5.0f)
                    path.h(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.v(14.0f)
                    path.h(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.k(11.0f)
                    path.h(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.l(21.0f, 7.0f)
                    path.h(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.f()
                    path.n(19.0f, 21.0f)
                    path.l(8.0f, 21.0f)
                    path.l(8.0f, 7.0f)
                    path.k(11.0f)
                    path.v(14.0f)
                    path.f()
                    // path.a is added with a solid black brush. The icon goes into the cache only
                    // after build() returns, so if building throws the cache stays null and the
                    // next call tries again.
                    ImageVectorBuilder.addPath(builder, path.a, fill)
                    icon = builder.build()
                    ContentCopyIcon.cached = icon
                }
                // This icon is drawn at 16f, smaller than the 18f icon in case 2, and the label
                // uses labelMedium. Dimens.iconTextGap again separates the icon from the text.
                AppIcon(icon, null, h2_2.l(Modifier, 16f), 0L, c, 432, 8)
                j.d(c, h2_2.l(Modifier, Dimens.iconTextGap))
                AppText(
                    "Скопировать текст",
                    null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelMedium, c, 6, 0,
                    131070
                )
            } else {
                c.w()
            }
            Unit
        }
        8 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                // Cases 8 to 11, 14, 18 and 21 to 28, plus the default branch, pass a null style
                // and 262142 as the final argument, unlike the branches that read a style from
                // Md3Type.
                AppText(
                    "Отклонить", null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        9 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Закрыть", null, 0L, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, null, c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        10 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Войти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        11 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Подтвердить", null, 0L, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        12 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                // The title is delegated entirely to ServicesTitle with the constant 6 and the
                // composer.
                ServicesTitle(6, c)
            } else {
                c.w()
            }
            Unit
        }
        13 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                // This case uses a literal 12f, not a Dimens value.
                j.d(c, h2_2.d(Modifier, 12f))
            } else {
                c.w()
            }
            Unit
        }
        14 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Повторить", null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        15 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Мои записи", null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        16 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        17 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Готово", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    (c.q(LocalMd3Type) as Md3Type).labelLarge, c, 6, 0, 131070
                )
            } else {
                c.w()
            }
            Unit
        }
        18 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText(
                    "Повторить", null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, c, 6, 0, 262142
                )
            } else {
                c.w()
            }
            Unit
        }
        19 -> {
            // Измеряет шире на два горизонтальных отступа, а занимает исходную ширину
            val scope = receiver as MeasureScope
            val mo = composerOrMeasurable as Measurable
            val cn = flagsOrConstraints as Constraints
            // roundToPx converts EdgeBleed.horizontal to whole pixels with the scope's density, so
            // both the measuring and the placement work in integer pixels.
            val spacingPx = with(scope) { EdgeBleed.horizontal.roundToPx() }
            val doubled = spacingPx * 2
            // Constraints.offset adds the amount to both the minimum and the maximum width. With
            // spacingPx = 16 and a maximum of 300, doubled is 32 and the child may measure up to
            // 332.
            val pm = mo.measure(cn.offset(doubled, 0))
            val height = pm.height
            // The reported width takes back the extra 32, so a 332-pixel child reports 300 and the
            // parent sees the width it allowed. The height is passed through unchanged, and
            // spacingPx plus the measured child go to OffsetPlacement with flag 1.
            scope.layout(pm.width - doubled, height, emptyMap(), OffsetPlacement(spacingPx, 1, pm))
        }
        20 -> {
            // Измеряет выше на два вертикальных отступа, а занимает исходную высоту
            val scope = receiver as MeasureScope
            val mo = composerOrMeasurable as Measurable
            val cn = flagsOrConstraints as Constraints
            // This is the vertical counterpart of case 19, using EdgeBleed.vertical rounded to
            // pixels.
            val spacingPx = with(scope) { EdgeBleed.vertical.roundToPx() }
            val doubled = spacingPx * 2
            // Only the height bounds grow by doubled. For example, spacingPx = 8 turns a maximum
            // height of 200 into 216 for the child.
            val pm = mo.measure(cn.offset(0, doubled))
            // Subtracting doubled brings a 216-pixel child back to 200 reported, matching the
            // original bound.
            val height = pm.height - doubled
            // The width is passed through as measured, and OffsetPlacement gets flag 0 here where
            // case 19 passes 1.
            scope.layout(pm.width, height, emptyMap(), OffsetPlacement(spacingPx, 0, pm))
        }
        21 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        22 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        23 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText("Повторить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        24 -> {
            val c = composerOrMeasurable as Composer
            val s = flagsOrConstraints as Int
            if (c.C(s and 1, (s and 17) != 16)) {
                AppText("Понятно", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        25 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                // The label is the Unicode minus sign U+2212, not an ASCII hyphen. It pairs with
                // the "+" in case 26.
                AppText("\u2212", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        26 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                AppText("+", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        27 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                AppText("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        28 -> {
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                AppText("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
        else -> {
            // The fallback repeats case 27 exactly. Any index that is not listed above therefore
            // shows "Сохранить" and never fails on the index itself.
            val c = composerOrMeasurable as Composer
            val i = flagsOrConstraints as Int
            if (c.C(i and 1, (i and 17) != 16)) {
                AppText("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0, 262142)
            } else {
                c.w()
            }
            Unit
        }
    }
}
