package com.ixvano.system;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.TimeZone;

import com.ixvano.lang.XString;

/**
 * The checks and conversions the message classes share.
 * Sizes are counted in Shift_JIS bytes, as the mail is sent.
 */
final class MailCommon {

  private static final String[] MONTHS = {
    "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
  };

  private MailCommon() {
  }

  /*
   * True if the string is null or at most max bytes long.
   */
  static boolean checkSize(String s, int max) {
    if (s == null)
      return true;
    return byteLength(s) <= max;
  }

  /*
   * True if the string is null or holds printable ASCII characters only.
   */
  static boolean checkASCIICharacters(String s) {
    if (s == null)
      return true;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c > 0x7e)
        return false;
    }
    return true;
  }

  /*
   * True if the string is null or holds no control character other than those allowed.
   */
  static boolean checkCtlCharacters(String s, char[] allowed) {
    if (s == null)
      return true;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c >= 0x20 && c != 0x7f)
        continue;
      boolean ok = false;
      for (int j = 0; allowed != null && j < allowed.length; j++) {
        if (c == allowed[j])
          ok = true;
      }
      if (!ok)
        return false;
    }
    return true;
  }

  /*
   * True if the body and the encoded data together take at most max bytes. Either may be null.
   */
  static boolean checkBodySize(String body, String boundary, int max) {
    int size = 0;
    if (body != null)
      size += byteLength(body);
    if (boundary != null)
      size += byteLength(boundary);
    return size <= max;
  }

  /*
   * The binary data as a string of one character per byte, as it is carried in the mail.
   */
  static String getBoundaryString(byte[] data) {
    char[] chars = new char[data.length];
    for (int i = 0; i < data.length; i++)
      chars[i] = (char)(data[i] & 0xff);
    return new String(chars);
  }

  /*
   * Sets the calendar from a date header such as "Wed, 17 Dec 2008 10:20:30 +0900".
   */
  static void setDate(Calendar calendar, String date) {
    String s = date.trim();
    int comma = s.indexOf(',');
    if (comma >= 0)
      s = s.substring(comma + 1).trim();
    String[] fields = new String[5];
    int n = 0;
    int start = 0;
    for (int i = 0; i <= s.length() && n < fields.length; i++) {
      if (i == s.length() || s.charAt(i) == ' ') {
        if (i > start)
          fields[n++] = s.substring(start, i);
        start = i + 1;
      }
    }
    if (n < 4)
      throw new IllegalArgumentException("Invalid date: " + date);
    int month = -1;
    for (int i = 0; i < MONTHS.length; i++) {
      if (MONTHS[i].equalsIgnoreCase(fields[1]))
        month = i;
    }
    if (month < 0)
      throw new IllegalArgumentException("Invalid date: " + date);
    String[] time = { "0", "0", "0" };
    for (int i = 0, from = 0; i < 3; i++) {
      int colon = fields[3].indexOf(':', from);
      time[i] = colon < 0 ? fields[3].substring(from) : fields[3].substring(from, colon);
      if (colon < 0)
        break;
      from = colon + 1;
    }
    int offset = 0;
    if (n == 5 && (fields[4].charAt(0) == '+' || fields[4].charAt(0) == '-')) {
      int hhmm = Integer.parseInt(fields[4].substring(1));
      offset = (hhmm / 100) * 60 + hhmm % 100;
      if (fields[4].charAt(0) == '-')
        offset = -offset;
    }
    Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    gmt.set(Calendar.YEAR, Integer.parseInt(fields[2]));
    gmt.set(Calendar.MONTH, month);
    gmt.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fields[0]));
    gmt.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
    gmt.set(Calendar.MINUTE, Integer.parseInt(time[1]) - offset);
    gmt.set(Calendar.SECOND, Integer.parseInt(time[2]));
    gmt.set(Calendar.MILLISECOND, 0);
    calendar.setTime(gmt.getTime());
  }

  /*
   * The part of an address: 0 the whole address, 1 the mail address, 2 the display name.
   * Returns null if the address has no such part.
   */
  static String getAddressString(String header, int part) {
    if (header == null)
      return null;
    String address = header.trim();
    if (part == 0)
      return address;
    int open = address.lastIndexOf('<');
    int close = address.lastIndexOf('>');
    if (open < 0 || close < open)
      return (part == 1) ? address : null;
    if (part == 1)
      return address.substring(open + 1, close).trim();
    String name = address.substring(0, open).trim();
    if (name.length() >= 2 && name.charAt(0) == '"' && name.charAt(name.length() - 1) == '"')
      name = name.substring(1, name.length() - 1);
    return (name.length() == 0) ? null : name;
  }

  /*
   * The given part of every address as XStrings, "" where an address lacks the part as in
   * MessageReceived.getFrom, or null if there is no address.
   */
  static XString[] getAddressArray(TokenizedVector addresses, int part) {
    if (addresses.size() == 0)
      return null;
    XString[] array = new XString[addresses.size()];
    for (int i = 0; i < array.length; i++) {
      String address = getAddressString((String)addresses.elementAt(i), part);
      array[i] = SystemPrivateXString.createXString();
      SystemPrivateXString.saveXStringValue(array[i], (address == null) ? "" : address);
    }
    return array;
  }

  private static int byteLength(String s) {
    try {
      return s.getBytes("SJIS").length;
    } catch (UnsupportedEncodingException e) {
      return s.getBytes().length;
    }
  }
}
