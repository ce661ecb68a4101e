/*
 * Routes every two-argument call of one ComposeLambda class to one of many variants, chosen by
 * kind, which is fixed when the object is built. The drawing variants take a Composer and an Int
 * of change flags and emit text, a back button, a loading indicator or a notice. The saving
 * variants take a nullable MapHolder scope and a text-style value, and return a storable form of
 * it. Nested fields pass through the shared Savers helpers with the same scope, so one SpanStyle
 * or ParagraphStyle turns into many nested saves of colors, units, locales and decorations. Any
 * kind outside 0–28 falls through to the notice branch.
 */
package app.booking

import androidx.work.impl.y_2
import app.booking.ui.AlertDialogs
import app.booking.ui.AppColors
import app.booking.ui.AppTypography
import app.booking.ui.ColorKey
import app.booking.ui.LocalAppColors
import app.booking.ui.Text
import app.http.Icons
import app.services.icons.Dimens
import app.shared.LocaleList
import app.shared.SupportedLocale
import font.FontWeight
import functions.ComposeLambda
import geometry.Offset
import graphics.ColorBlack
import graphics.Shadow
import modifier.ModifierCompanion
import runtime.ChangedFlags
import runtime.Composer
import saveable.MapHolder
import style.BaselineShift
import style.GeometricTransform
import style.Hyphens
import style.LineBreak
import style.LineHeightAlignment
import style.LineHeightMode
import style.LineHeightStyle
import style.LineHeightTrim
import style.Linearity
import style.TextAlign
import style.TextDecoration
import style.TextDirection
import style.TextIndent
import style.TextMotion
import text.AnnotatedText
import text.AnnotationRange
import text.AnnotationType
import text.EmptyEntry
import text.LinkClickable
import text.LinkStyles
import text.LinkUrl
import text.ParagraphStyle
import text.PlatformParagraphStyle
import text.Savers
import text.SpanStyle
import text.StringAnnotation
import text.StyleSavers
import text.TextRange
import text.UrlAnnotation
import text.VerbatimTtsAnnotation
import unit.TextUnit
import unit.TextUnitType

// Общая реализация лямбд с двумя аргументами; вариант выбирается полем kind.
// 0–3 и ветка по умолчанию рисуют содержимое экрана, 4–28 переводят значения стилей текста в сохраняемые списки.
class LambdaDispatcher : ComposeLambda {
    /**
     * Selects the branch that invoke runs. The field is final, so one instance behaves the same
     * way for its whole life.
     */
    @JvmField
    val kind: Int

    // Этот конструктор всегда создаёт вариант 3.
    constructor(ignored: Int) {
        kind = 3
    }

    /**
     * The marker byte is never read; it only gives this constructor a signature distinct from the
     * single-Int one, so callers can pick any kind, e.g. LambdaDispatcher(12, 0) yields the
     * TextRange branch.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Every branch casts its arguments to the types it expects, so pairing a kind with the wrong
     * argument types throws ClassCastException instead of returning a value.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            // The composer receives bit 0 of changed and whether the two low bits differ from 2;
            // e.g. changed = 2 passes 0 and false, while changed = 3 passes 1 and true.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Text("Имя", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                // When the body is not run, the composer jumps to the end of the current group so
                // its group structure still matches the earlier pass.
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Text("Телефон", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        2 -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The icon tint is read from the AppColors provided under ColorKey.local at this
                // point in composition, so it follows whatever palette is in scope.
                AlertDialogs.showButton(
                    Icons.backIcon(), "Назад", null,
                    (composer.consume(ColorKey.local) as AppColors).iconColor, composer, 48, 4)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val composer = p0 as Composer
            p1 as Int
            // Unlike kinds 0–2, this branch ignores the incoming flags and always calls the
            // loading indicator with a freshly updated flag value.
            StateComposables.showLoadingIndicator(ChangedFlags.update(1), composer)
            Unit
        }

        4 -> {
            val scope = p0 as MapHolder?
            val annotated = p1 as AnnotatedText
            // The plain text goes first, then the annotation list saved through
            // annotationListSaver with the same scope, so nested items share that scope.
            y_2.E(
                annotated.text,
                Savers.save(annotated.annotations, Savers.annotationListSaver, scope))
        }
        5 -> {
            p0 as MapHolder?
            (p1 as TextDecoration).mask
        }
        6 -> {
            p0 as MapHolder?
            val transform = p1 as GeometricTransform
            // Only scaleX and skewX are kept, in that order, and whatever reads the list back
            // depends on those positions.
            val values = arrayOf<Float>(transform.scaleX, transform.skewX)
            y_2.E(*values)
        }
        7 -> {
            val scope = p0 as MapHolder?
            val indent = p1 as TextIndent
            // Both indents are wrapped as TextUnit and saved through textUnitSaver, so each keeps
            // its unit type as well as its number.
            y_2.E(
                Savers.save(TextUnit(indent.firstLine), Savers.textUnitSaver, scope),
                Savers.save(TextUnit(indent.restLine), Savers.textUnitSaver, scope))
        }
        8 -> {
            p0 as MapHolder?
            (p1 as FontWeight).weight
        }
        9 -> {
            val scope = p0 as MapHolder?
            val link = p1 as LinkUrl
            y_2.E(
                link.url,
                Savers.save(link.styles, Savers.linkStylesSaver, scope))
        }
        10 -> {
            p0 as MapHolder?
            (p1 as BaselineShift).multiplier
        }
        11 -> {
            // Each element is cast to AnnotationRange and saved in turn, giving a list with the
            // same size and order; an empty input gives an empty list.
            val scope = p0 as MapHolder?
            List((p1 as List<*>).size) { Savers.save(p1[it] as AnnotationRange, Savers.annotationRangeSaver, scope) }
        }
        12 -> {
            p0 as MapHolder?
            val range = p1 as TextRange
            // The upper 32 bits of packedValue become the first entry and the lower 32 bits the
            // second; e.g. 0x0000000300000007 gives 3 and 7.
            val bounds = arrayOf<Int>(
                (range.packedValue shr 32).toInt(),
                (range.packedValue and 0xFFFFFFFFL).toInt())
            y_2.E(*bounds)
        }
        13 -> {
            val scope = p0 as MapHolder?
            val shadow = p1 as Shadow
            // Color and offset are wrapped and saved through their own savers, while blurRadius is
            // stored as it is, and the three entries keep this order.
            y_2.E(
                Savers.save(ColorBlack(shadow.color), Savers.colorSaver, scope),
                Savers.save(Offset(shadow.offset), Savers.offsetSaver, scope),
                shadow.blurRadius)
        }
        14 -> {
            p0 as MapHolder?
            p1 as TextUnit?
            val unspecified = TextUnit.unspecified
            // A value equal to TextUnit.unspecified is stored as false rather than a list;
            // otherwise the raw number and its unit type are stored as two separate entries.
            if (p1 != null && TextUnit.equalsPacked(p1.packedValue, unspecified))
                false
            else
                y_2.E(
                    TextUnit.rawValue(p1!!.packedValue),
                    TextUnitType(TextUnit.rawType(p1.packedValue)))
        }
        15 -> {
            p0 as MapHolder?
            p1 as Offset?
            // упакованное значение «не задано» (NaN, NaN)
            if (p1 != null && Offset.equalsPacked(p1.packedValue, 9205357640488583168L)) {
                false
            } else {
                // Each coordinate's float bits occupy one 32-bit half of packedValue; e.g. a
                // packed 0x3F80000040000000 gives 1.0 and 2.0.
                val coordinates = arrayOf<Float>(
                    Float.fromBits((p1!!.packedValue shr 32).toInt()),
                    Float.fromBits((p1.packedValue and 0xFFFFFFFFL).toInt()))
                y_2.E(*coordinates)
            }
        }
        16 -> {
            // Every locale is saved with localeSaver, in list order, so the result has one entry
            // per locale.
            val scope = p0 as MapHolder?
            List((p1 as LocaleList).locales.size) {
                Savers.save(p1.locales[it] as SupportedLocale, Savers.localeSaver, scope)
            }
        }
        17 -> {
            // A locale is stored only as its language tag string.
            p0 as MapHolder?
            (p1 as SupportedLocale).locale.toLanguageTag()
        }
        18 -> {
            p0 as MapHolder?
            val style = p1 as LineHeightStyle
            // Alignment and trim are wrapped in their value types, and the third entry is a newly
            // built LineHeightMode.
            y_2.E(
                LineHeightAlignment(style.alignment),
                LineHeightTrim(style.trim),
                LineHeightMode())
        }
        19 -> {
            val scope = p0 as MapHolder?
            val range = p1 as AnnotationRange
            val item = range.item
            // The runtime class of the item picks the type, and any item type not listed here
            // throws UnsupportedOperationException.
            val type: AnnotationType = when (item) {
                is ParagraphStyle -> AnnotationType.Paragraph
                is SpanStyle -> AnnotationType.Span
                is VerbatimTtsAnnotation -> AnnotationType.VerbatimTts
                is UrlAnnotation -> AnnotationType.Url
                is LinkUrl -> AnnotationType.Link
                is LinkClickable -> AnnotationType.Clickable
                is StringAnnotation -> AnnotationType.String
                else -> throw UnsupportedOperationException()
            }
            // Each type selects its own saver, except String, whose plain value is stored
            // directly.
            val value: Any? = when (type) {
                AnnotationType.Paragraph -> Savers.save(item as ParagraphStyle, Savers.paragraphStyleSaver, scope)
                AnnotationType.Span -> Savers.save(item as SpanStyle, Savers.spanStyleSaver, scope)
                AnnotationType.VerbatimTts -> Savers.save(item as VerbatimTtsAnnotation, Savers.verbatimTtsSaver, scope)
                AnnotationType.Url -> Savers.save(item as UrlAnnotation, Savers.urlAnnotationSaver, scope)
                AnnotationType.Link -> Savers.save(item as LinkUrl, Savers.linkUrlSaver, scope)
                AnnotationType.Clickable -> Savers.save(item as LinkClickable, Savers.clickableSaver, scope)
                AnnotationType.String -> (item as StringAnnotation).value
            }
            // The type comes first, then the saved value, start, end and the range's tag; the code
            // that reads the entry back depends on this order.
            y_2.E(type, value, range.start, range.end, range.tag)
        }
        20 -> {
            val scope = p0 as MapHolder?
            val clickable = p1 as LinkClickable
            y_2.E(
                clickable.tag,
                Savers.save(clickable.styles, Savers.linkStylesSaver, scope))
        }
        21 -> {
            p0 as MapHolder?
            (p1 as VerbatimTtsAnnotation).verbatim
        }
        22 -> {
            p0 as MapHolder?
            (p1 as UrlAnnotation).url
        }
        23 -> {
            val scope = p0 as MapHolder?
            val paragraph = p1 as ParagraphStyle
            // Alignment, direction and hyphens are stored as wrapped values, while line height,
            // indent, platform style, line-height style, line break and motion go through their
            // savers; every field keeps a fixed position.
            y_2.E(
                TextAlign(paragraph.textAlign),
                TextDirection(paragraph.textDirection),
                Savers.save(TextUnit(paragraph.lineHeight), Savers.textUnitSaver, scope),
                Savers.save(paragraph.textIndent, Savers.indentSaver, scope),
                Savers.save(paragraph.platformStyle, StyleSavers.platformStyleSaver, scope),
                Savers.save(paragraph.lineHeightStyle, Savers.lineHeightStyleSaver, scope),
                Savers.save(LineBreak(paragraph.lineBreak), StyleSavers.lineBreakSaver, scope),
                Hyphens(paragraph.hyphens),
                Savers.save(paragraph.textMotion, StyleSavers.textMotionSaver, scope))
        }
        24 -> {
            val scope = p0 as MapHolder?
            val span = p1 as SpanStyle
            // Foreground and background colors are both wrapped in ColorBlack before colorSaver,
            // and the sixth slot always holds -1 whatever the span contains.
            y_2.E(
                Savers.save(ColorBlack(span.foreground.color()), Savers.colorSaver, scope),
                Savers.save(TextUnit(span.fontSize), Savers.textUnitSaver, scope),
                Savers.save(span.fontWeight, Savers.fontWeightSaver, scope),
                span.fontStyle,
                span.fontSynthesis,
                -1,
                span.fontFeatureSettings,
                Savers.save(TextUnit(span.letterSpacing), Savers.textUnitSaver, scope),
                Savers.save(span.baselineShift, Savers.baselineShiftSaver, scope),
                Savers.save(span.geometricTransform, Savers.geometricTransformSaver, scope),
                Savers.save(span.localeList, Savers.localeListSaver, scope),
                Savers.save(ColorBlack(span.background), Savers.colorSaver, scope),
                Savers.save(span.textDecoration, Savers.decorationSaver, scope),
                Savers.save(span.shadow, Savers.shadowSaver, scope))
        }
        25 -> {
            val scope = p0 as MapHolder?
            val styles = p1 as LinkStyles
            // All four link states use spanStyleSaver, in the order normal, focused, hovered,
            // pressed.
            y_2.E(
                Savers.save(styles.style, Savers.spanStyleSaver, scope),
                Savers.save(styles.focusedStyle, Savers.spanStyleSaver, scope),
                Savers.save(styles.hoveredStyle, Savers.spanStyleSaver, scope),
                Savers.save(styles.pressedStyle, Savers.spanStyleSaver, scope))
        }
        26 -> {
            // Only value is read from the platform style, and the second entry is always a new
            // EmptyEntry.
            p0 as MapHolder?
            y_2.E(
                (p1 as PlatformParagraphStyle).value,
                EmptyEntry())
        }
        27 -> {
            p0 as MapHolder?
            (p1 as LineBreak).mask
        }
        28 -> {
            p0 as MapHolder?
            val motion = p1 as TextMotion
            // Linearity is wrapped as a value, and the subpixel positioning flag is stored as it
            // is.
            y_2.E(
                Linearity(motion.linearity),
                motion.subpixelTextPositioning)
        }
        else -> {
            // Every kind not matched above, including negative values and values above 28, lands
            // here and draws the offline notice about the saved profile.
            val composer = p0 as Composer
            val changed = p1 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val horizontal = Dimens.horizontalPadding
                val vertical = Dimens.verticalPadding
                val modifier = androidx.compose.foundation.layout.j.t(ModifierCompanion.instance, horizontal, vertical)
                // The smallText style comes from the AppTypography provided under
                // LocalAppColors.local, and the text color comes from the AppColors provided under
                // ColorKey.local.
                val style = (composer.consume(LocalAppColors.local) as AppTypography).smallText
                Text(
                    "Нет связи. Показан сохранённый профиль мастера.",
                    modifier, (composer.consume(ColorKey.local) as AppColors).noticeColor,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
