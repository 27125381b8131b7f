// Stand-in for the com.renlalix simple_time library (no registry serves it): the clock and the
// ISO-8601 UTC timestamps the app reads and writes. Only the members the app calls.
package com.renlalix.simple_time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleTime {

  private static final SimpleTime DEFAULT = new SimpleTime();

  /** 2017-03-01T18:04:05.123456+00:00, 2017-03-01T18:04:05Z, 2017-03-01 18:04:05 ... */
  private static final Pattern ISO_8601 = Pattern.compile(
      "(\\d{4})-(\\d{2})-(\\d{2})[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  public static SimpleTime getDefault() {
    return DEFAULT;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  public String currentTimeUTCDateString() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+00:00'", Locale.US);
    format.setTimeZone(UTC);
    return format.format(new Date(currentTimeMillis()));
  }

  /** Milliseconds since the epoch; 0 for null or text that is no timestamp. */
  public long parseUTCDate(String date) {
    if (date == null) {
      return 0L;
    }
    Matcher m = ISO_8601.matcher(date.trim());
    if (!m.matches()) {
      return 0L;
    }
    Calendar calendar = Calendar.getInstance(UTC, Locale.US);
    calendar.clear();
    calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
        Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
    long millis = calendar.getTimeInMillis();
    if (m.group(7) != null) {
      String fraction = (m.group(7) + "00").substring(0, 3);
      millis += Integer.parseInt(fraction);
    }
    String zone = m.group(8);
    if (zone != null && !zone.equals("Z")) {
      String digits = zone.replace(":", "");
      int minutes = Integer.parseInt(digits.substring(1, 3)) * 60 + Integer.parseInt(digits.substring(3, 5));
      millis -= (zone.charAt(0) == '-' ? -1 : 1) * minutes * 60000L;
    }
    return millis;
  }
}
