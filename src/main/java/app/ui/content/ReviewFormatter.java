/*
 * Holds two shared date formats fixed to UTC, plus a helper that picks one of three noun forms for
 * a review count from its last digits.
 */
package app.ui.content;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class ReviewFormatter {
    public static final SimpleDateFormat isoDateFormat;
    public static final SimpleDateFormat dayMonthFormat;

    static {
        Locale locale = Locale.forLanguageTag("ru");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        isoDateFormat = isoFormat;
        // Month names come from the ru locale; like the ISO format, it uses UTC, so a parsed date
        // does not shift with the device zone.
        SimpleDateFormat dayMonth = new SimpleDateFormat("d MMMM", locale);
        dayMonth.setTimeZone(TimeZone.getTimeZone("UTC"));
        dayMonthFormat = dayMonth;
    }

    public static final String pluralizeReviews(int count) {
        String form;
        int n100 = count % 100;
        int n10 = count % 10;
        // A last-two-digit value of 11 to 14 takes precedence: 112 takes this form even though it
        // ends in 2, 21 takes the next branch, 23 the one after, and 25 the last.
        if (11 <= n100 && n100 < 15) {
            form = "\u043e\u0442\u0437\u044b\u0432\u043e\u0432";
        } else if (n10 == 1) {
            form = "\u043e\u0442\u0437\u044b\u0432";
        } else if (2 <= n10 && n10 < 5) {
            form = "\u043e\u0442\u0437\u044b\u0432\u0430";
        } else {
            // Negative counts give negative remainders, so every negative count lands here.
            form = "\u043e\u0442\u0437\u044b\u0432\u043e\u0432";
        }
        return count + " " + form;
    }
}
