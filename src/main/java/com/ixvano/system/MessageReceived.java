package com.ixvano.system;

import com.ixvano.lang.XString;

/**
 * {@code MessageAgent} has category for the received messages.
 * This API is used for the application to deal with the received messages.
 * @see com.ixvano.system.MessageAgent
 */
public final class MessageReceived  extends Message {

  /*
   * The address of the source;
   * in order to manage fields efficiently, this is not separated to name and address.
   * The format : Name <Address>
   */
  private String fromHeader = null;

  /*
   * The array of the destination group ID and the destination ID.
   */
  private int[][] phoneBookID = null;

  /*
   * The addresses of the destination;
   * this instance is of the {@code TokenizedVector} class.
   * In order to manage fields efficiency,
   * these addresses are not separated to name and address.
   * The format : Name <Address>
   */
  TokenizedVector toHeaders = new TokenizedVector(50);

  /*
   * A flag which indicates that this is a short mail (SMS) or not
   */
  private boolean isShortMail = false;


  /**
   * The constructor. The caller (the implementation class this API) uses this method.
   * You cannot call this constructor explicitly.
   * <p>
   * @param subjectHeader "SMS" for a short mail, otherwise the From header of the message.
   * @param toHeaderString The To header of the message.
   * @param argPhoneBookID The data of PhoneBook ID of the message.
   * @param argFromHeader The From header for a short mail, otherwise the subject header of the message.
   * @param argBody The body of the message.
   * @param binary The binary data of this message.
   * @param dateString The date header
   * @param id The ID of the message
   * @param path The path which specifies the file.
   */
  MessageReceived(String subjectHeader, String toHeaderString, int [][] argPhoneBookID, String argFromHeader, String argBody,
          byte[] binary, String dateString, int id, String path) {
    // The two parameters swap roles. For a short mail (subject "SMS" and no binary data),
    // argFromHeader is the sender, checked against 50, and "SMS" stays the subject. Otherwise
    // subjectHeader is the sender, checked against 50 and for ASCII, and argFromHeader is the
    // subject, checked against 30.
    if (subjectHeader != null && subjectHeader.equals("SMS") && binary == null) {
      if (!MailCommon.checkSize(argFromHeader, 50))
        throw new IllegalArgumentException("The args violate i-mode mail spec");
      if (!MailCommon.checkSize(subjectHeader, 30))
        throw new IllegalArgumentException("The args violate i-mode mail spec");
      fromHeader = argFromHeader;
      this.subjectHeader = subjectHeader;
      isShortMail = true;
    }
    // An "SMS" subject that comes with binary data takes this path, so "SMS" becomes the From
    // header.
    if (!isShortMail && subjectHeader != null) {
      if (!MailCommon.checkSize(subjectHeader, 50))
        throw new IllegalArgumentException("The args violate i-mode mail spec");
      if (!MailCommon.checkASCIICharacters(subjectHeader))
        throw new IllegalArgumentException("The args violate i-mode mail spec");
      fromHeader = subjectHeader;
    }
    if (!isShortMail && argFromHeader != null) {
      if (!MailCommon.checkSize(argFromHeader, 30))
        throw new IllegalArgumentException("The args violate i-mode mail spec");
      this.subjectHeader = argFromHeader;
    }
    if (toHeaderString != null) {
      toHeaders.setTokenString(toHeaderString);
    }
    phoneBookID = argPhoneBookID;
    body = argBody;
    data = binary;
    // Without a date string the calendar keeps its initial value.
    if (dateString != null) {
      MailCommon.setDate(this.calendar, dateString);
    }
    this.id = id;
    // Type 0 marks a received message. MessageDraft relies on it to cast to MessageReceived.
    type = 0;
    filePath = path;
  }

  /**
   * This method returns the  From header  of the this message.
   * @param    part 1: for getting mail address part only
                 2: for getting display name part only
                 0: for getting entire of From header<br>
   * @return    The requested part of the From header.<br>
             If no such part exists, it returns XString("").
   * @exception    IllegalArgumentException  if the specified {@code part}
   *                                                doesn't equal 0, 1, 2
   */
  public XString getFrom(int part) {
    String address = null;
    XString fromXString = null;
    // part is checked before the header is parsed. A missing part yields an empty XString, never
    // null.
    if ((part != 1) && (part != 2) && (part != 0))
      throw new IllegalArgumentException("The part specified is invalid");
    address = MailCommon.getAddressString(this.fromHeader, part);
    if (address == null) address = ("");
    fromXString = SystemPrivateXString.createXString();
    SystemPrivateXString.saveXStringValue(fromXString, address);
    return fromXString;
  }

  /**
   * This method returns the {@code int} array of PhoneBook ID of this message.
   * The ID specifies the sender of this message
   * by the senderID or the senderGroupID defined in PhoneBookManager.
   * If no PhoneBook ID is set, this method returns {@code null}.
   * @return    The {@code int} array of the PhoneBook ID.
   */
  public int[][] getPhoneBookID() {
    if (phoneBookID == null)
      return null;
    // A copy is returned so callers cannot alter the stored IDs. Each copied row has two columns.
    int[][] phoneBookIDArray = new int[phoneBookID.length][2];
    for (int i=0; i<phoneBookIDArray.length; i++) {
      for (int j=0; j<phoneBookID[0].length; j++) phoneBookIDArray[i][j] = phoneBookID[i][j];
    }
    return phoneBookIDArray;
  }

  /**
   * This method returns the To header of this message.
   * It returns an array of the addresses this message was sent to.
   * @param   part  1: getting mail addresses part only
                    2: getting name part only
                    0: getting entire of To header
   * @return The requested part of each address in the To header.
   * @exception    IllegalArgumentException  if the specified {@code part}
   *                                                doesn't equal 0, 1, 2
   * @see com.ixvano.system.MessageReceived#getFrom(int)
   */
  public XString[] getRecipients(int part) {
    // An invalid part throws even when there are no recipients.
    if (part!=1 && part!=2 && part!=0) {
      throw new IllegalArgumentException("The part specified is invalid");
    }
    if (toHeaders == null) {
      return null;
    }
    return MailCommon.getAddressArray(toHeaders, part);
  }

  /**
   * This method tells whether this message has been seen.
   * @return {@code true} if this message has been seen, otherwise {@code false}.
   */
  public boolean isSeen() {
    // The seen state is asked of MessageAgent on every call, not kept in this object.
    return MessageAgent.isSeen(id);
  }

  /**
   * Get the reply-enabled flag.
   *
   * @return reply-enabled flag array
   *         true:  reply-enabled
   *         false: reply-disabled
   */
  public boolean[] canReply() {
    return null;
  }
}
