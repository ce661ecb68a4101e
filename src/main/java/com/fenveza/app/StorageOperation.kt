/*
 * Applies one of several edits, draft updates or SQLite statements to the value passed to invoke,
 * selected by opCode and fed by the string argument. Codes 0–2 cast the parameter to
 * PreferenceEditor, 3–17 to ProfileEditor, 18–21 to MembershipDraft, and 22–28 and any other code
 * to SQLiteConnection. A parameter of the wrong type fails with ClassCastException. Editor codes
 * return Unit and draft codes return a modified copy. SQL codes return Unit, a row entity or null,
 * a list, or an Int count. Every SQL branch binds argument as parameter 1 and closes its statement
 * in a finally block.
 */
package com.fenveza.app

import androidx.sqlite.SQLiteConnection
import androidx.work.impl.y_2
import app.cache2.CacheEntryEntity
import app.cache2.OutboxOperationEntity
import app.input.IconCache
import app.json.JsonStringValue
import app.navigation.PreferenceEditor
import app.profile.ProfileEditor
import app.profile.ProfileKeys
import app.profile.reset
import app.profile.setCount
import app.profile.setLabel
import app.profile.setMode
import app.profile.setRatio
import app.profile.setText
import app.util.BundleUtils
import com.fenveza.core.model.MembershipDraft

/**
 * Runs the operation selected by [opCode] on the invoked parameter, with [argument] as its input.
 */
class StorageOperation(
    val argument: String,
    val opCode: Int
) : Function1<Any?, Any?> {
    /**
     * The declared result is Any?, so callers must know which concrete type their opCode yields.
     */
    override fun invoke(param: Any?): Any? {
        when (opCode) {
            // Codes 0, 1 and 2 differ only in the number passed to NavActionLambda. Each stores
            // the action under argument and then sets the editor's dirty flag.
            0 -> {
                val key: String;
                key = argument
                val editor = param as PreferenceEditor;
                editor.putAction(key, NavActionLambda(20))
                editor.dirty = true;
                return Unit;
            }
            1 -> {
                val key: String;
                key = argument
                val editor = param as PreferenceEditor;
                editor.putAction(key, NavActionLambda(22))
                editor.dirty = true;
                return Unit;
            }
            2 -> {
                val key: String;
                key = argument
                val editor = param as PreferenceEditor;
                editor.putAction(key, NavActionLambda(25))
                editor.dirty = true;
                return Unit;
            }
            // Codes 3, 14 and 15 do the same thing: they set the text and nothing else.
            3 -> {
                val text: String;
                text = argument
                (param as ProfileEditor).setText(text)
                return Unit;
            }
            // Codes 4 and 8 are identical: they set mode 0 before setting the text.
            4 -> {
                val text: String;
                text = argument
                val editor = param as ProfileEditor
                editor.setMode(0)
                editor.setText(text)
                return Unit;
            }
            // Codes 5 and 6 are identical. They wrap argument in JsonStringValue, pass it through
            // y_2.f0, store the result under ProfileKeys.attributes, and then set the count to 0.
            5 -> {
                val editor: ProfileEditor;
                editor = param as ProfileEditor
                editor.put(ProfileKeys.attributes, y_2.f0(JsonStringValue(argument)))
                editor.setCount(0)
                return Unit;
            }
            6 -> {
                val editor: ProfileEditor;
                editor = param as ProfileEditor
                editor.put(
                    ProfileKeys.attributes,
                    y_2.f0(JsonStringValue(argument))
                )
                editor.setCount(0)
                return Unit;
            }
            // Codes 7 and 9 only set the label.
            7 -> {
                val label: String;
                label = argument
                (param as ProfileEditor).setLabel(label)
                return Unit;
            }
            8 -> {
                val text: String;
                text = argument
                val editor = param as ProfileEditor
                editor.setMode(0)
                editor.setText(text)
                return Unit;
            }
            9 -> {
                val label: String;
                label = argument
                (param as ProfileEditor).setLabel(label)
                return Unit;
            }
            // Code 10 sets the text and then the count to 5. Code 12 below does the reverse order,
            // with count 3.
            10 -> {
                val text: String;
                text = argument
                val editor = param as ProfileEditor
                editor.setText(text)
                editor.setCount(5)
                return Unit;
            }
            // Sets the label, then resets the ratio to 0.0f.
            11 -> {
                val label: String;
                label = argument
                val editor = param as ProfileEditor
                editor.setLabel(label)
                editor.setRatio(0.0f)
                return Unit;
            }
            12 -> {
                val text: String;
                text = argument
                val editor = param as ProfileEditor
                editor.setCount(3)
                editor.setText(text)
                return Unit;
            }
            // reset is called first, so setText is the last write to the editor in this branch.
            13 -> {
                val text: String;
                text = argument
                val editor = param as ProfileEditor
                editor.reset()
                editor.setText(text)
                return Unit;
            }
            14 -> {
                val text: String;
                text = argument
                (param as ProfileEditor).setText(text)
                return Unit;
            }
            15 -> {
                val text: String;
                text = argument
                (param as ProfileEditor).setText(text)
                return Unit;
            }
            // Sets mode 1 before setting the label, which mirrors codes 4 and 8, where mode 0
            // comes before the text.
            16 -> {
                val label: String;
                label = argument
                val editor = param as ProfileEditor
                editor.setMode(1)
                editor.setLabel(label)
                return Unit;
            }
            // Writes argument directly under ProfileKeys.name through put rather than through one
            // of the setter extensions.
            17 -> {
                val text: String;
                text = argument
                val editor: ProfileEditor;
                editor = param as ProfileEditor
                editor.put(
                    ProfileKeys.name,
                    text
                )
                return Unit;
            }
            18 -> {
                // Drops a leading +7, 7 or 8 country prefix and keeps at most 10 digits.
                val text: String;
                text = argument
                val it = param as MembershipDraft
                val raw: String;
                // raw is argument with leading blank characters removed, as judged by
                // IconCache.isBlankChar. It is used only for the prefix checks, while the digits
                // come from the full text.
                raw = text.dropWhile {
                    if (!IconCache.isBlankChar(it)) false else true;
                }
                var digits: String;
                // Every digit is kept and every separator is dropped, so "+7 (912) 345-67-89"
                // becomes "79123456789".
                digits = text.filter { Character.isDigit(it) }
                // With a "+7" prefix, one digit is always dropped: "79123456789" becomes
                // "9123456789".
                if (raw.startsWith("+7")) {
                    digits = digits.drop(1)
                } else if (raw.startsWith("7")) {
                    if (digits.length > 10) {
                        digits = digits.drop(1)
                    }
                }
                // This only applies when exactly 11 digits remain, so "89123456789" becomes
                // "9123456789" but a 10-digit "8123456789" is kept.
                if (digits.length == 11) {
                    if (digits.startsWith("8")) {
                        digits = digits.drop(1)
                    }
                }
                // take(10) cuts longer input to its first 10 digits, and shorter input is stored
                // as is. Only the phone field of the copy changes.
                return it.copy(phone = digits.take(10));
            }
            19 -> {
                val raw: String;
                raw = argument
                // Codes 19–21 copy argument into a single draft field unchanged, with no trimming
                // or validation.
                return (param as MembershipDraft).copy(email = raw);
            }
            20 -> {
                val text: String;
                text = argument
                return (param as MembershipDraft).copy(city = text);
            }
            21 -> {
                val text: String;
                text = argument
                return (param as MembershipDraft).copy(name = text);
            }
            22 -> {
                val accountId: String;
                accountId = argument
                val connection = param as SQLiteConnection;
                // `LIKE ? || '%'` deletes every cache entry whose key starts with argument. Any %
                // or _ inside argument also acts as a LIKE wildcard.
                val statement = connection.prepare("DELETE FROM cache_entries WHERE cacheKey LIKE ? || '%'")
                try {
                    statement.bindText(1, accountId)
                    // The result of step is ignored, so deleting zero rows is not reported.
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws. The other SQL branches follow the same pattern.
                    statement.close()
                }
                return Unit;
            }
            23 -> {
                val key: String;
                key = argument
                val connection = param as SQLiteConnection;
                val statement = connection.prepare("DELETE FROM cache_entries WHERE cacheKey = ?")
                try {
                    statement.bindText(1, key)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit;
            }
            24 -> {
                val key: String;
                key = argument;
                val connection = param as SQLiteConnection;
                // LIMIT 1 yields at most one row. Column indexes are looked up by name before
                // stepping, so the entity does not depend on the table's column order.
                val statement = connection.prepare("SELECT * FROM cache_entries WHERE cacheKey = ? LIMIT 1")
                try {
                    statement.bindText(1, key)
                    val i = BundleUtils.getColumnIndex(statement, "cacheKey")
                    val i2 = BundleUtils.getColumnIndex(statement, "payload")
                    val i3 = BundleUtils.getColumnIndex(statement, "updatedAtEpochMillis")
                    if (statement.step()) {
                        // The constructor arguments are positional: key, payload, then the update
                        // time as a Long.
                        return CacheEntryEntity(
                            statement.getText(i),
                            statement.getText(i2),
                            statement.getLong(i3)
                        );
                    }
                    // Returns null, not an exception, when no entry has this key.
                    return null;
                } finally {
                    statement.close()
                }
            }
            25 -> {
                val accountId: String;
                accountId = argument
                val connection = param as SQLiteConnection;
                // This removes every outbox operation for the account, whatever its status.
                val statement = connection.prepare("DELETE FROM outbox_operations WHERE accountId = ?")
                try {
                    statement.bindText(1, accountId)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit;
            }
            26 -> {
                val accountId: String;
                accountId = argument
                val connection = param as SQLiteConnection;
                val statement = connection.prepare("SELECT COUNT(*) FROM outbox_operations WHERE accountId = ?")
                try {
                    statement.bindText(1, accountId)
                    // COUNT(*) always produces one row, so the fallback of 0 is only a guard. The
                    // Long count is narrowed to Int.
                    return if (statement.step()) statement.getLong(0).toInt() else 0;
                } finally {
                    statement.close()
                }
            }
            27 -> {
                val accountId: String;
                accountId = argument
                val connection = param as SQLiteConnection;
                // The surrounding newlines and spaces are ignored by SQLite. Rows come back newest
                // first by createdAtEpochMillis.
                val statement = connection.prepare(
                    "\n        SELECT * FROM outbox_operations\n        WHERE accountId = ?\n        ORDER BY createdAtEpochMillis DESC\n        "
                )
                try {
                    statement.bindText(1, accountId)
                    val i = BundleUtils.getColumnIndex(statement, "id")
                    val i2 = BundleUtils.getColumnIndex(statement, "accountId")
                    val i3 = BundleUtils.getColumnIndex(statement, "type")
                    val i4 = BundleUtils.getColumnIndex(statement, "payload")
                    val i5 = BundleUtils.getColumnIndex(statement, "idempotencyKey")
                    val i6 = BundleUtils.getColumnIndex(statement, "clientUuid")
                    val i7 = BundleUtils.getColumnIndex(statement, "status")
                    val i8 = BundleUtils.getColumnIndex(statement, "attempts")
                    val i9 = BundleUtils.getColumnIndex(statement, "createdAtEpochMillis")
                    val i10 = BundleUtils.getColumnIndex(statement, "nextAttemptAtEpochMillis")
                    val i11 = BundleUtils.getColumnIndex(statement, "lastError")
                    val i12 = BundleUtils.getColumnIndex(statement, "updatedAtEpochMillis")
                    // Each row becomes one entity. If there are no rows, the result is an empty
                    // list rather than null.
                    val arrayList = ArrayList<OutboxOperationEntity>()
                    while (statement.step()) {
                        // lastError is the only column read with an isNull check. attempts is read
                        // as a Long and narrowed to Int.
                        arrayList.add(
                            OutboxOperationEntity(
                                statement.getText(i),
                                statement.getText(i2),
                                statement.getText(i3),
                                statement.getText(i4),
                                statement.getText(i5),
                                statement.getText(i6),
                                statement.getText(i7),
                                statement.getLong(i8).toInt(),
                                statement.getLong(i9),
                                statement.getLong(i10),
                                if (statement.isNull(i11)) null else statement.getText(i11),
                                statement.getLong(i12)
                            )
                        )
                    }
                    return arrayList;
                } finally {
                    statement.close()
                }
            }
            28 -> {
                val id: String;
                id = argument
                val connection = param as SQLiteConnection;
                // Same row-to-entity mapping as code 27, but matched by id and limited to one row.
                val statement = connection.prepare("SELECT * FROM outbox_operations WHERE id = ? LIMIT 1")
                try {
                    statement.bindText(1, id)
                    val i = BundleUtils.getColumnIndex(statement, "id")
                    val i2 = BundleUtils.getColumnIndex(statement, "accountId")
                    val i3 = BundleUtils.getColumnIndex(statement, "type")
                    val i4 = BundleUtils.getColumnIndex(statement, "payload")
                    val i5 = BundleUtils.getColumnIndex(statement, "idempotencyKey")
                    val i6 = BundleUtils.getColumnIndex(statement, "clientUuid")
                    val i7 = BundleUtils.getColumnIndex(statement, "status")
                    val i8 = BundleUtils.getColumnIndex(statement, "attempts")
                    val i9 = BundleUtils.getColumnIndex(statement, "createdAtEpochMillis")
                    val i10 = BundleUtils.getColumnIndex(statement, "nextAttemptAtEpochMillis")
                    val i11 = BundleUtils.getColumnIndex(statement, "lastError")
                    val i12 = BundleUtils.getColumnIndex(statement, "updatedAtEpochMillis")
                    if (statement.step()) {
                        return OutboxOperationEntity(
                            statement.getText(i),
                            statement.getText(i2),
                            statement.getText(i3),
                            statement.getText(i4),
                            statement.getText(i5),
                            statement.getText(i6),
                            statement.getText(i7),
                            statement.getLong(i8).toInt(),
                            statement.getLong(i9),
                            statement.getLong(i10),
                            if (statement.isNull(i11)) null else statement.getText(i11),
                            statement.getLong(i12)
                        );
                    }
                    // Returns null when no operation has this id.
                    return null;
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Every opCode outside 0–28, including negative values, ends up here and deletes
                // the outbox operation whose id equals argument.
                val id: String;
                id = argument
                val connection = param as SQLiteConnection;
                val statement = connection.prepare("DELETE FROM outbox_operations WHERE id = ?")
                try {
                    statement.bindText(1, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit;
            }
        };
    }
}
