/*
 * Formats epoch milliseconds as a short date and time, in the default locale and time zone.
 */
package ru.mivitro.ivlib;

import java.text.DateFormat;
import java.util.Date;

public class CommonStringStatic {

    public static String DateFormatForMillisecond(long millisecond) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(millisecond));
    }
}
