package com.ixvano.system;

import java.util.Vector;

/**
 * A list of mail addresses, filled from a comma separated header or checked one by one.
 */
final class TokenizedVector extends Vector {

  /*
   * The longest address accepted by addStringElement and setArray.
   */
  private int maxLength;

  TokenizedVector(int maxLength) {
    this.maxLength = maxLength;
  }

  /*
   * Replaces the list by the addresses of a header, split at the commas outside quotes.
   */
  void setTokenString(String header) {
    removeAllElements();
    boolean quoted = false;
    int start = 0;
    for (int i = 0; i <= header.length(); i++) {
      if (i == header.length() || (header.charAt(i) == ',' && !quoted)) {
        String token = header.substring(start, i).trim();
        if (token.length() != 0)
          addElement(token);
        start = i + 1;
      } else if (header.charAt(i) == '"') {
        quoted = !quoted;
      }
    }
  }

  /*
   * Adds one address, unless the list already holds max addresses.
   */
  void addStringElement(String address, int max) {
    if (size() >= max)
      throw new IllegalArgumentException("Too many addresses");
    checkAddress(address);
    addElement(address);
  }

  /*
   * Replaces the list by the addresses given. The list is left as it was if one is refused.
   */
  void setArray(String[] addresses, int max) {
    if (addresses.length > max)
      throw new IllegalArgumentException("Too many addresses");
    for (int i = 0; i < addresses.length; i++)
      checkAddress(addresses[i]);
    removeAllElements();
    for (int i = 0; i < addresses.length; i++)
      addElement(addresses[i]);
  }

  /*
   * Joins the given part of every address with commas, or null if the list is empty.
   */
  String toAddressString(int part) {
    if (size() == 0)
      return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < size(); i++) {
      if (i != 0)
        sb.append(',');
      String address = MailCommon.getAddressString((String)elementAt(i), part);
      if (address != null)
        sb.append(address);
    }
    return sb.toString();
  }

  private void checkAddress(String address) {
    if (address == null || address.length() == 0 || !MailCommon.checkSize(address, maxLength)
        || !MailCommon.checkASCIICharacters(address))
      throw new IllegalArgumentException("Address violates the mail spec");
  }
}
