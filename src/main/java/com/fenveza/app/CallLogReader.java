/*
 * Supplies a validation field's value from the device call log. The constructor checks once
 * whether the app's manifest asks for the call-log permission. getValue then checks the runtime
 * grant and reads the newest matching call, and isRequired reports the manifest result. Failures
 * anywhere, from the package lookup to the cursor reads, become false or null rather than an
 * exception.
 */
package com.fenveza.app;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * Reads the number of the most recent incoming or missed call, if the call-log permission is both declared and granted.
 */
public final class CallLogReader implements app.britera.state.ValidationField {
    public final Context context;
    public final boolean hasPermission;

    public CallLogReader(Context context) {
        this.context = context;
        // result holds either a Boolean or a Result.Failure, so a lookup error such as a missing
        // package never escapes the constructor.
        Object result;
        try {
            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            // A null requestedPermissions array means nothing was declared, so it counts as not
            // requested.
            result = requestedPermissions != null && kotlin.collections.ArraysKt.contains(requestedPermissions, "android.permission.READ_CALL_LOG");
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        Boolean defaultValue = Boolean.FALSE;
        this.hasPermission = (Boolean) (result instanceof kotlin.Result.Failure ? defaultValue : result);
    }

    @Override
    public final String getValue() {
        boolean granted = this.hasPermission;
        String name = null;
        Object found = null;
        if (granted) {
            Context ctx = this.context;
            // Declaring the permission does not mean the user granted it, so the grant is checked
            // again on every call. A denied or revoked grant makes the method return null.
            if (ctx.checkSelfPermission("android.permission.READ_CALL_LOG") == 0) {
                Object value;
                // Leaving outer means value is final. Leaving inner means error holds a throwable,
                // which becomes a Failure below.
                outer:{
                    Throwable error;
                    inner:{
                        Cursor cursor;
                        try {
                            // Sorting by date descending puts the newest matching call in the
                            // first row, and only the number column is fetched.
                            cursor = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"number"}, "type IN (?, ?)", new String[]{"1", "3"}, "date DESC");
                            if (cursor == null) {
                                value = null;
                                break outer;
                            }
                        } catch (Throwable t) {
                            error = t;
                            break inner;
                        }
                        try {
                            if (cursor.moveToFirst()) {
                                String string = cursor.getString(0);
                                if (string != null) {
                                    // Whitespace at both ends is removed and a blank number counts
                                    // as absent: "  123 " gives "123", while "   " gives null.
                                    String trimmed = kotlin.text.StringsKt.trim((CharSequence) string).toString();
                                    value = trimmed;
                                    if (value == null || trimmed.length() <= 0) {
                                        value = null;
                                    }
                                } else {
                                    value = null;
                                }
                            } else {
                                value = null;
                            }
                        } catch (Throwable t1) {
                            try {
                                throw t1;
                            } catch (Throwable t2) {
                                try {
                                    // If reading the row throws, the cursor is still closed, with
                                    // the read error kept as the primary failure, before control
                                    // reaches the error path.
                                    kotlin.io.CloseableKt.closeFinally(cursor, t1);
                                    throw t2;
                                } catch (Throwable t3) {
                                    error = t3;
                                    break inner;
                                }
                            }
                        }
                        try {
                            // A failure to close the cursor is also turned into a Failure, which
                            // leads to a null result.
                            cursor.close();
                            break outer;
                        } catch (Throwable t) {
                            error = t;
                        }
                    }
                    value = kotlin.ResultKt.createFailure(error);
                }
                // A Failure maps to null, so getValue returns null rather than throwing.
                if (!(value instanceof kotlin.Result.Failure)) {
                    found = value;
                }
                name = (String) found;
                found = name;
            }
        }
        return name;
    }

    @Override
    public final boolean isRequired() {
        return this.hasPermission;
    }
}
