/*
 * Returns a new SimpleDateFormat for Constants.DATE_FORMAT in the default formatting locale on
 * each call, so callers never share mutable formatter state.
 */
package com.fenlevel.shared.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    public final DateFormat getDateFormat() {
        return new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault(Locale.Category.FORMAT));
    }
}
