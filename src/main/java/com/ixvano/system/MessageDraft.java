package com.ixvano.system;

import com.ixvano.lang.XObject;
import com.ixvano.lang.XString;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This API is used to draft the Message.
 * The instance of {@code MessageDraft} is initialized by the constructor.
 */
public final class MessageDraft implements MailConstants
{
  /*
   * The addresses of the destination as strings.
   * setRecipients(String[] addrs) and addRecipient(String addr) set the String addresses to this field.
   * setRecipient(XString addr) sets the single address to this field.
   */
  private  TokenizedVector toHeaders  = new TokenizedVector(50);

  /*
   * The addresses of the destination as XStrings.
   */
  private  Vector toHeadersXString = new Vector();

  /*
   * The subject of this message.
   */
  private  String subjectHeader = null;

  /*
   * The binary data of the message.
   * It is an empty array until setData is invoked.
   */
  private  byte[] binaryData  = new byte[0];

  /*
   * The text body of the message.
   */
  private  String bodyString = null;

  /*
   * The ID of the message, -1 if it has none.
   */
  private  int    id = -1;

  /*
   * The type of the message, -1 if it has none.
   */
  private  int    type = -1;

  /*
   * The form in which the recipients are held:
   * 0 for String addresses in toHeaders,
   * 1 for a single XString address kept in toHeaders,
   * 2 for an XString array kept in toHeadersXString.
   */
  private int recipientsString = MessageSent.NORMAL_STRING;


  /**
   * Constructor.
   * @see    MessageDraft#MessageDraft(String sbj, XString to, String body, byte[] data)
   */
  public MessageDraft() {
    // The casts pick the XString constructor, since a bare null would match both the String[] and
    // XString overloads. With all-null arguments the draft has no recipients, subject or body, and
    // getData returns null.
    this((String) null, (XString) null, (String) null, (byte[]) null);
  }

  /**
   * Constructor.
   * @param    subject    The subject header of the message to be generated.
   * @param    recipients  The To header of the message to be generated.
   * @param    body       The body text of the message.
   * @param    data      The binary data of the message.
   * @see    MessageDraft#setRecipients(String[] args)
   * @see    MessageDraft#setSubject(String args)
   * @see    MessageDraft#setBody(String args)
   * @see    MessageDraft#setData(byte[] args)
   */
  public MessageDraft(String subject, String[] recipients, String body, byte[] data) {
      // Recipients are set first, so an address error is reported before the subject, body or data
      // are looked at.
      try {
      setRecipients(recipients);
      setSubject(subject);
      setBody(body);
      setData(data);
      } catch (IllegalArgumentException e) {
        // An exception without a message is rethrown unchanged. Testing for null first keeps
        // equals from failing on it.
        if (e.getMessage() == null)
          throw e;
      // The count error keeps its own text. Every other address, subject, body or data error gets
      // the common wording.
      if (e.getMessage().equals("Too many addresses"))
        throw e;
      throw new IllegalArgumentException("The args violate i-mode mail spec");
      }
    }

  /**
   * Constructor.
   * <p>
   * @param    subject    The subject header of the message to be generated.
   * @param    recipient   The To header of the message to be generated.
   * @param    body       The body text of the message.
   * @param    data      The binary data of the message.
   * @see    MessageDraft#setRecipient(XString)
   * @see    MessageDraft#setSubject(String)
   * @see    MessageDraft#setBody(String)
   * @see    MessageDraft#setData(byte[])
   */
  public MessageDraft(String subject, XString recipient, String body, byte[] data) {
    try {
    setRecipient(recipient);
    setSubject(subject);
    setBody(body);
    setData(data);
    } catch (IllegalArgumentException e) {
      // Unlike the String[] constructor, every failure here gets the common message, including one
      // from the address.
      throw new IllegalArgumentException("The args violate i-mode mail spec");
    }
  }

  /*
   * Constructor which creates a draft from an existing message,
   * optionally taking over the recipients of a received message.
   */
  public MessageDraft(Message orig, boolean includeRecipients) {
    // Fails before any accessor of orig is called.
    if (orig == null)
      throw new NullPointerException();
    id = orig.getId();
    type = orig.getType();
    // An empty subject is left as null rather than stored as "".
    if ((orig.getSubject() != null) && (orig.getSubject().length() != 0)) {
      setSubject(orig.getSubject());
    }
    if (orig.getBody().length() != 0) {
      setBody(orig.getBody());
    }
    // setData checks the size, so oversized data makes this constructor throw
    // IllegalArgumentException.
    setData(orig.getData());
    // Types 1 and 2 are read back as MessageSent. The cast throws ClassCastException if orig is of
    // another class.
    if (type == 1 || type == 2) {
      toHeaders.setTokenString(((MessageSent)orig).getToHeader());
      // Taking over the stored state makes the same getter family (getRecipients, getXRecipient or
      // getXRecipients) answer as it does on the sent message.
      recipientsString = ((MessageSent)orig).getRecipientState();
      if (recipientsString == MessageSent.XSTRING_ARRAY) {
    // Part 0 keeps each whole address, name included, as in the stored header.
    XString[] sentRecipients = ((MessageSent)orig).getXRecipients(0);
        if (sentRecipients != null) {
          for (int i=0; i<sentRecipients.length; i++) {
           toHeadersXString.addElement(sentRecipients[i]);
          }
        }
      }
    }
    // Type 0 is a received message, so the draft is addressed back to its sender.
    if (type == 0) {
      toHeaders.removeAllElements();
      XString from = ((MessageReceived)orig).getFrom(0);
      if (from != null) {
        toHeadersXString.addElement(from);
      String st = SystemPrivateXString.loadXStringValue(from);
      if (st != null) {
          toHeaders.addStringElement(st, 5);
          // State 1 is set only when the sender's value could be loaded. Otherwise the state stays
          // 0.
          recipientsString = MessageSent.XSTRING;
        }
      }
      if (includeRecipients) {
        // This overrides state 1. getXRecipients then returns the sender followed by every
        // non-null recipient, and getXRecipient returns null.
        recipientsString = MessageSent.XSTRING_ARRAY;
    XString[] receivedRecipients = ((MessageReceived)orig).getRecipients(0);
        if (receivedRecipients != null) {
          for (int i=0; i<receivedRecipients.length; i++) {
            // Null entries are skipped in both lists.
            if (receivedRecipients[i] != null) {
              toHeadersXString.addElement(receivedRecipients[i]);
              String st = SystemPrivateXString.loadXStringValue(receivedRecipients[i]);
              toHeaders.addStringElement(st, toHeaders.size() + 1);
            }
          }
        }
      }
    }
  }

  /**
   * Gets the Subject header of the message to be generated.
   * <p>
   * @return The subject header of the message to be generated.
   * @see    MessageDraft#setSubject(String subject)
   */
  public String getSubject() {
    return (subjectHeader);
  }

  /**
   * Sets the Subject header of the message to be generated.
   * <p>
   * @param    subject  The subject header of the message to be generated.
   * @see    MessageDraft#getSubject()
   */
  public void setSubject(String subject) {
    if (subject == null) {
      subjectHeader = null;
      return;
    }
    if (!MailCommon.checkSize(subject, 30))
      throw new IllegalArgumentException("Subject violates i-mode mail spec");
    if (!MailCommon.checkCtlCharacters(subject, null))
      throw new IllegalArgumentException("Subject violates i-mode mail spec");
    subjectHeader = subject;
  }

  /**
   * Gets the To header of the message to be generated by {@link MessageDraft#setRecipients(String[] recipients)}.
   * <p>
   * @return The To header of the message to be generated.
   * @see    MessageDraft#setRecipients(String[] addrs)
   */
  public String[] getRecipients() {
    String[] array = null;
    // Returns a copy only in state 0. It returns null, not an empty array, when an XString form is
    // held or no address is set.
    if (recipientsString != MessageSent.NORMAL_STRING)
      return array;
    if (toHeaders.size() == 0)
      return array;
    array = new String[toHeaders.size()];
    toHeaders.copyInto(array);
    return array;
  }

  /**
   * Sets the To header of the message to be generated.
   * <p>
   * @param    recipients  The To header of the message to be generated.
   * @exception IllegalArgumentException if the addresses violate i-mode mail spec.
   * @see    MessageDraft#getRecipients()
   */
  public void setRecipients(String[] recipients) {
    if (recipients == null) {
      toHeaders.removeAllElements();
      toHeadersXString.removeAllElements();
      recipientsString = MessageSent.NORMAL_STRING;
      return;
    }
    // An empty array clears the recipients the same way null does.
    if (recipients.length == 0) {
      toHeaders.removeAllElements();
      toHeadersXString.removeAllElements();
      recipientsString = MessageSent.NORMAL_STRING;
      return;
    }
    // Switching from an XString form drops those recipients before the new ones are checked, so a
    // rejected array leaves the draft with none.
    if (recipientsString != MessageSent.NORMAL_STRING) {
      toHeaders.removeAllElements();
      toHeadersXString.removeAllElements();
      recipientsString = MessageSent.NORMAL_STRING;
    }
      try {
        // setArray replaces the current list. 5 is passed as the cap, as in addRecipient, which
        // refuses a sixth address.
        toHeaders.setArray(recipients, 5);
      } catch (IllegalArgumentException e) {
        if (e.getMessage() == null)
          throw e;
        // "Too many addresses" passes through with its own text so a count error stays distinct
        // from a format error.
        if (e.getMessage().equals("Too many addresses"))
          throw e;
        throw new IllegalArgumentException("Recipients' addresses violate i-mode mail spec");
      }
      recipientsString = MessageSent.NORMAL_STRING;
  }

  /**
   * Adds the To header of the message to be generated.
   * <p>
   * @param    address  The address of the sending message.
   * @exception com.ixvano.lang.IllegalStateException if adding address exceeds five counts.
   * @exception com.ixvano.lang.IllegalStateException if XStrings has been already set.
   * @exception IllegalArgumentException if the address violates i-mode mail spec.
   * @exception java.lang.NullPointerException if the address is {@code null}.
   */
  public void addRecipient(String address) {
    // The count is checked before null, so a full list throws IllegalStateException even for a
    // null address.
    if (toHeaders.size() >= 5)
      throw new com.ixvano.lang.IllegalStateException("Unable to add any more addresses");
    if (address == null)
      throw new NullPointerException();
    // Mixing String and XString recipients is refused. setRecipients resets the state to 0.
    if (recipientsString != MessageSent.NORMAL_STRING)
      throw new com.ixvano.lang.IllegalStateException("XString is already contained as recipient");
    try {
      toHeaders.addStringElement(address, 5);
    } catch (IllegalArgumentException e) {
      if (e.getMessage() == null)
        throw e;
      throw new IllegalArgumentException("Address violates i-mode mail spec");
    }
  }

  /**
   * Gets the To header of the message to be generated by {@link MessageDraft#setRecipient(XString recipient)}.
   * <p>
   * @return The To header of the message to be generated.
   * @see    MessageDraft#setRecipient(XString addr)
   */
  public XString getXRecipient() {
    String st = null;
    XString recipient = null;

    // A fresh XString is built from the stored string on each call.
    if (recipientsString != MessageSent.XSTRING)
      return recipient;
    if (toHeaders.size() == 0)
      return recipient;
    st = toHeaders.toAddressString(0);
    if (st == null)
      return recipient;
    recipient = SystemPrivateXString.createXString();
    SystemPrivateXString.saveXStringValue(recipient, st);
    return recipient;
  }

  /**
   * Sets the To header of the message to be generated.
   * <p>
   * @param    recipient  The To header of the message to be generated.
   * @exception IllegalArgumentException if the address violates i-mode mail spec.
   * @see    MessageDraft#getXRecipient()
   */
  public void setRecipient(XString recipient) {
    String st = null;
    if (recipient == null) {
      toHeaders.removeAllElements();
      toHeadersXString.removeAllElements();
      recipientsString = MessageSent.NORMAL_STRING;
      return;
    }
    // If a single XString is already held, the old value stays until the new one passes the
    // checks. From any other state the lists are cleared first, so a rejected value leaves no
    // recipients.
    if (recipientsString != MessageSent.XSTRING) {
      toHeaders.removeAllElements();
      toHeadersXString.removeAllElements();
      recipientsString = MessageSent.NORMAL_STRING;
    }
    st = SystemPrivateXString.loadXStringValue(recipient);
    if (!MailCommon.checkSize(st, 50))
      throw new IllegalArgumentException("Address violates i-mode mail spec");
    if ((st != null) && (st.length() == 0))
      throw new IllegalArgumentException("Address violates i-mode mail spec");
    if (!MailCommon.checkASCIICharacters(st))
      throw new IllegalArgumentException("Address violates i-mode mail spec");
    // In state 1 only toHeaders holds the address, and toHeadersXString stays empty.
    toHeaders.removeAllElements();
    toHeaders.addElement(st);
    recipientsString = MessageSent.XSTRING;
  }

  /**
   * Gets the To header of the message to be generated when it is held as an XString array.
   * <p>
   * @return The To header of the message to be generated.
   */
  public XString[] getXRecipients() {
    XString[] recipient = null;
    // The returned array is new but shares the XString objects the draft holds.
    if (recipientsString != MessageSent.XSTRING_ARRAY)
      return recipient;
    if (toHeadersXString.size() == 0)
      return recipient;
    recipient = new XString[toHeadersXString.size()];
    toHeadersXString.copyInto(recipient);
    return recipient;
  }

  /**
   * Removes the given address from the To header held as an XString array.
   * @param    recipient  The address to be removed.
   */
  public void removeXRecipient(XString recipient) {
    int size = toHeadersXString.size();
    if (recipientsString != MessageSent.XSTRING_ARRAY)
      return ;
    if (recipient == null)
      return ;
    if (size == 0)
      return ;
    // Only the first element equal to recipient is removed. The state stays 2 even if the list
    // becomes empty, and getXRecipients then returns null.
    for (int i=0; i<toHeadersXString.size(); i++) {
      XObject temp  = (XString)toHeadersXString.elementAt(i);
      if ((temp != null) && (temp.equals(recipient))) {
        toHeadersXString.removeElementAt(i);
        break;
      }
    }
    return ;
  }

  /**
   * Gets the body of this message.
   * <p>
   * @return The body of this message.
   * @see    MessageDraft#setBody(String body)
   */
  public String getBody() {
    return (bodyString);
  }

  /**
   * Sets the body of the message to be generated.
   * <p>
   * @param    body  The body of the message to be generated.
   * @exception IllegalArgumentException if the body violates i-mode mail spec.
   * @see    MessageDraft#getBody()
   */
  public void setBody(String body) {
    if (body == null) {
      bodyString = null;
      return;
    }
    // Unlike the subject, the body passes '\n' and '\r' to the control-character check.
    if (!MailCommon.checkCtlCharacters(body, new char[]{'\n', '\r'}))
      throw new IllegalArgumentException("Body violates i-mode mail spec");
    // Body and data are each checked against 10000 on their own. Their sum is not checked here.
    if (!MailCommon.checkBodySize(body, null, 10000))
      throw new IllegalArgumentException("Body violates i-mode mail spec");
    bodyString = body;
  }

  /**
   * Gets the binary data of this message.
   * <p>
   * @return The binary data of this message.
   * @see    MessageDraft#setData(byte[] data)
   */
  public byte[] getData() {
    byte[] data = null;
    // Null data gives null. Otherwise a new copy is returned, so the caller's changes do not reach
    // the draft.
    if (binaryData == null)
      return data;
    if (binaryData.length == 0)
      return new byte[0];
    data = new byte[binaryData.length];
    for (int i=0; i<binaryData.length; i++) {
      data[i] = binaryData[i];
    }
    return data;
  }

  /**
   * Sets the binary data of the message to be generated.
   * <p>
   * @param    data  The binary data of the message to be generated.
   * @exception IllegalArgumentException if the data violates i-mode mail spec.
   * @see    MessageDraft#getData()
   */
  public void setData(byte[] data) {
    if (data == null) {
      binaryData = null;
      return;
    }
    if (!MailCommon.checkBodySize(null, MailCommon.getBoundaryString(data), 10000))
      throw new IllegalArgumentException("Data violates i-mode mail spec");
    // The caller's array is kept without copying, so later changes to it show up in the draft.
    binaryData = data;
  }

  /*
   * Gets the To header
   */
  String getToHeader() {
    String allAddresses = "";
    String address = null;
    // Blank or unloadable addresses are skipped, and the rest are trimmed and joined by commas;
    // for example " a ", "", "b" give "a,b". Only an empty list gives null, while a list of blanks
    // gives "".
    if (recipientsString == MessageSent.XSTRING_ARRAY) {
      if (toHeadersXString.size() == 0) {
        return null;
      }
      for (int i=0; i<toHeadersXString.size(); i++) {
         address = SystemPrivateXString.loadXStringValue((XString)toHeadersXString.elementAt(i));
        if (address == null || address.trim().length() == 0)
          continue;
        if (allAddresses.length() != 0)
          allAddresses = allAddresses + ",";
        allAddresses = allAddresses + address.trim();
      }
      return allAddresses;
    } else {
      if (toHeaders.size() == 0) {
        return null;
      }
      allAddresses = toHeaders.toAddressString(0);
    }
    return allAddresses;
  }

  /*
   * Gets the ID
   */
  int getId() {
    return id;
  }

  /*
   * Gets the type
   */
  int getType() {
    return type;
  }

  /*
   * Gets the state
   */
  int getRecipientState() {
    return recipientsString;
  }

  /*
   * Gets the addresses from TokenizedVector element
   */
  Vector getAddressVector() {
    Vector addresses = new Vector();
    Enumeration enu = null;
    // The result is a new Vector. In state 2 it holds the loaded strings, which may include null.
    if (recipientsString == MessageSent.XSTRING_ARRAY) {
      Vector xstrings = new Vector();
      Enumeration xstringElements = toHeadersXString.elements();
      while (xstringElements.hasMoreElements()) {
        XString xstring = (XString)xstringElements.nextElement();
        String st = SystemPrivateXString.loadXStringValue(xstring);
        xstrings.addElement(st);
      }
      enu = xstrings.elements();
    } else {
      enu = toHeaders.elements();
    }
    while (enu.hasMoreElements()) {
      addresses.addElement(enu.nextElement());
    }
    return addresses;
  }

}
