/*
 * Packs many small one-argument functions into one Function1, and the kind given to the
 * constructor picks which branch runs. Each branch casts the argument to the type it expects, so
 * passing the wrong type for a kind throws ClassCastException. A branch returns a computed value,
 * null, or Unit when it runs only for its side effect. Kinds 0 to 28 have their own branches. Any
 * other kind falls to the last branch, which sets enabled on a FlagSet just as kind 1 does. No
 * state is shared between calls, since kind is fixed when the object is built.
 */
package app.remote

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.foundation.text.selection.f1_2
import androidx.sqlite.SQLiteConnection
import app.axis.Orientation
import app.descriptor.SerialDescriptorBuilder
import app.input.ColorPalette
import app.input.SelectionRange
import app.jsonoutput.appendQuotedKey
import app.layout.AxisSpec
import app.layout.TextNavigation
import app.profile.ProfileEditor
import app.profile.ProfileKeys
import app.serial.ElementDescriptorProvider
import app.serial.FlagSet
import app.serial.ObjectDescriptorProvider
import app.session.ItemRules
import app.session.SessionContext
import app.text.Holders
import app.text.JsonStringValue
import app.text.Sentinel
import app.text.SizeCodec
import app.ui.DefaultValueProvider
import com.fenveza.core.model.ChatThreadsPage
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.NotificationItem
import com.fenveza.core.model.SavedProfile

class DispatchLambda(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? =
        when (kind) {
            // Builds the last page of the thread list: the cursor is dropped and endReached is
            // set, so no further page is asked for.
            0 -> (p as ChatThreadsPage).copy(nextCursor = null, endReached = true)
            1 -> {
                (p as FlagSet).enabled = true
                Unit
            }
            // True only when the session's status appears in ItemRules.activeStatuses.
            2 -> ItemRules.activeStatuses.contains((p as SessionContext).status)
            3 -> {
                // Formats an entry as key, colon, space, value; key a with value 1 gives a: 1.
                val entry = p as Map.Entry<*, *>
                "${entry.key}: ${entry.value}"
            }
            4 -> {
                (p as ProfileEditor).set(ProfileKeys.presenceKey, Unit)
                Unit
            }
            5 -> (p as NotificationItem).id
            6 -> {
                // Deletes every row of cache_entries. The finally block closes the statement even
                // when step throws.
                val statement = (p as SQLiteConnection).prepare("DELETE FROM cache_entries")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            7 -> {
                val builder = p as SerialDescriptorBuilder
                // Registers five named elements on the builder in this fixed order. The primitive,
                // null and literal elements use DefaultValueProvider, and the object and array
                // elements use ObjectDescriptorProvider.
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonPrimitive",
                    ElementDescriptorProvider(DefaultValueProvider(27)),
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonNull",
                    ElementDescriptorProvider(DefaultValueProvider(28)),
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonLiteral",
                    ElementDescriptorProvider(DefaultValueProvider(29)),
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonObject",
                    ElementDescriptorProvider(ObjectDescriptorProvider(0)),
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonArray",
                    ElementDescriptorProvider(ObjectDescriptorProvider(1)),
                )
                Unit
            }
            8 -> {
                val entry = p as Map.Entry<*, *>
                // Keys must be Strings; any other key type throws ClassCastException.
                val key = entry.key as String
                val value = entry.value
                val builder = StringBuilder()
                // The key goes through appendQuotedKey, then a colon, then the value through
                // StringBuilder.append, which uses its toString, so a value of 1 ends the text
                // with :1.
                appendQuotedKey(builder, key)
                builder.append(':').append(value).toString()
            }
            // Kinds 9 and 11 ignore the argument and return Unit.
            9 -> Unit
            // Returns the argument itself, and fails unless it is a Long.
            10 -> p as Long
            11 -> Unit
            12 -> {
                val selection = p as f1_2
                val text = selection.g.text
                // the cursor offset sits in the low 32 bits of the packed selection
                val end = (selection.f and 0xffffffffL).toInt()
                // With end 0 nothing comes before it, so the branch gives null. Otherwise a
                // non-negative answer from the emoji helper for end - 1 is used. A missing helper
                // or a negative answer falls back to stepping back one code point, so a surrogate
                // pair counts as one step: in a😀 with end 3 the index is 1.
                val precedingIndex =
                    if (end > 0) {
                        val emojiHelper = TextNavigation.emojiHelperOrNull()
                        val emojiStart = emojiHelper?.b(text, end - 1) ?: -1
                        if (emojiStart >= 0) emojiStart else Character.offsetByCodePoints(text, end, -1)
                    } else {
                        -1
                    }
                if (precedingIndex != -1) {
                    // The first value is the distance back from end; end 3 and index 1 give
                    // SelectionRange(2, 0).
                    SelectionRange((selection.f and 0xffffffffL).toInt() - precedingIndex, 0)
                } else {
                    null
                }
            }
            13 -> {
                val selection = p as f1_2
                val text = selection.g.text
                // A -1 from followingCharIndex makes the branch return null.
                val followingIndex =
                    TextNavigation.followingCharIndex((selection.f and 0xffffffffL).toInt(), text)
                if (followingIndex != -1) {
                    // The second value is the distance forward; offset 2 and following index 4
                    // give SelectionRange(0, 2).
                    SelectionRange(0, followingIndex - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            14 -> {
                val selection = p as f1_2
                // Kinds 14 to 17 share one pattern, and a null index gives null. Kinds 14 and 16
                // put the distance back from the low 32 bits of f in the first value. Kinds 15 and
                // 17 put the distance forward in the second value.
                val index = selection.e()
                if (index != null) {
                    SelectionRange((selection.f and 0xffffffffL).toInt() - index.toInt(), 0)
                } else {
                    null
                }
            }
            15 -> {
                val selection = p as f1_2
                val index = selection.d()
                if (index != null) {
                    SelectionRange(0, index.toInt() - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            16 -> {
                val selection = p as f1_2
                val index = selection.c()
                if (index != null) {
                    SelectionRange((selection.f and 0xffffffffL).toInt() - index.toInt(), 0)
                } else {
                    null
                }
            }
            17 -> {
                val selection = p as f1_2
                val index = selection.b()
                if (index != null) {
                    SelectionRange(0, index.toInt() - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            18 -> {
                val list = p as List<*>
                // list[0] holds the Float and list[1] the Boolean, with true meaning Vertical; a
                // list shorter than two throws IndexOutOfBoundsException.
                val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                AxisSpec(orientation, list[0] as Float)
            }
            19 -> {
                // restores both parts with their savers; a saved false means no value unless the saver is the sentinel
                val list = p as List<Any?>
                val first = list[0]
                val textSaver = Holders.textSaver
                // A null entry gives null whatever the saver is; any other value is passed to the
                // saver's restore and cast to the expected type.
                val text =
                    if (first == false && (textSaver as Any) !is Sentinel || first == null) {
                        null
                    } else {
                        (textSaver.restore as (Any) -> Any?)(first) as JsonStringValue
                    }
                val second = list[1]
                val rangeSaver = Holders.rangeSaver
                val range =
                    if (second == false && (rangeSaver as Any) !is Sentinel || second == null) {
                        null
                    } else {
                        (rangeSaver.restore as (Any) -> Any?)(second) as SizeCodec
                    }
                // Both parts must restore to non-null values, because a null part throws
                // NullPointerException at the !!. Only the range's packedValue is kept.
                ColorPalette(text!!, range!!.packedValue, null)
            }
            20 -> (p as ClientCardMatch).id
            21 -> (p as SavedProfile).accountId
            // Kinds 22 to 27 test one character. Kinds 22 and 23 match '-', 24 matches T in either
            // case, and 25 and 26 match ':'. Kind 27 accepts '0' to '9', since ':' is the code
            // point right after '9'.
            22 -> (p as Char) == '-'
            23 -> (p as Char) == '-'
            24 -> {
                val c = p as Char
                c == 'T' || c == 't'
            }
            25 -> (p as Char) == ':'
            26 -> (p as Char) == ':'
            27 -> {
                val c = p as Char
                '0' <= c && c < ':'
            }
            28 -> {
                val context = p as Context
                // Asks the package manager for every activity that handles PROCESS_TEXT on plain
                // text, with no extra flags.
                val resolveInfos =
                    context.packageManager.queryIntentActivities(
                        Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                        0,
                    )
                // Sized to the query result, which is the most entries the filter can keep.
                val result = ArrayList<ResolveInfo>(resolveInfos.size)
                for (i in 0 until resolveInfos.size) {
                    val info = resolveInfos[i]
                    // activities of other apps must be exported and their permission granted
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        // 0 is PackageManager.PERMISSION_GRANTED, so another app's activity
                        // guarded by a permission this app lacks is dropped. This app's own
                        // activities skip both checks.
                        if (permission != null && context.checkSelfPermission(permission) != 0) {
                            continue
                        }
                    }
                    result.add(info)
                }
                result
            }
            else -> {
                (p as FlagSet).enabled = true
                Unit
            }
        }
}
