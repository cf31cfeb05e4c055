/*
 * Represents a message of the text protocol: an integer type code, a sequence id that pairs it
 * with its acknowledgement, and an optional array of string arguments. serialize and the string
 * constructor undo each other for arguments without commas. The output is type,id followed by
 * quoted arguments, and parsing splits on commas, trims and unquotes. Fields stay at -1 when
 * parsing fails, and ConnectionBase.receiveCommand uses that to drop the line.
 */
package com.norvafen.command;

import java.util.Vector;

public class Command
{
  public static final int CMD_BOOT = 116;
  public static final int CMD_SAVE = 115;
  public static final int CMD_TICK = 114;

  public static final int CMD_CHECK = 113;
  
  public static final int CMD_REFRESH = 112;
  public static final int CMD_RESET_ALL = 111;

  public static final int CMD_RESULT = 110;

  public static final int CMD_OPEN_DIALOG = 40;
  public static final int CMD_CONFIG = 35;

  public static final int CMD_SET_TEXT = 34;

  public static final int CMD_UP = 33;

  public static final int CMD_DOWN = 32;

  public static final int CMD_HEIGHT = 31;


  public static final int CMD_WIDTH = 30;


  public static final int CMD_START_CHANNEL = 26;
  public static final int CMD_TICK_REPEAT = 25;
  public static final int CMD_LOAD = 24;
  public static final int CMD_SEND = 23;
  public static final int CMD_STOP = 22;
  public static final int CMD_INIT = 21;
  public static final int CMD_ECHO = 20;

  public static final int CMD_PLAY_ASYNC = 14;
  public static final int CMD_POWER_OFF = 13;
  public static final int CMD_PAUSE = 12;
  public static final int CMD_RESUME = 11;

  public static final int CMD_BEGIN_ASYNC = 10;
  public static final int CMD_SET_LEVEL = 6;
  public static final int CMD_PING = 5;
  public static final int CMD_ACK_REMOVE = 1;

  protected int commandType = -1;
  protected int sequenceId = -1;
  protected String[] args = null;

  public String serialize()
  {

    // Type 5, id 0 and args {x} give 5,0,"x"; a null element becomes the text null inside the
    // quotes.
    StringBuffer sb = new StringBuffer(commandType + "," + sequenceId);

    if (args != null && args.length > 0) {
      for (int i = 0; i < args.length; i++) {
        sb.append(",\"" + args[i] + "\"");
      }
    }

    return sb.toString();
  }

  /**
   * Returns the stored array itself, so callers see and can change this command's arguments.
   */
  public String[] getArgs()
  {
    return args;
  }

  public int getSequenceId()
  {
    return sequenceId;
  }

  public int getCommandType()
  {
    return commandType;
  }

  public Command(String aCommandStr)
  {
    int commaIndex = 0;
    int commaIndex2 = 0;
    commaIndex = aCommandStr.indexOf(',');
    commaIndex2 = aCommandStr.indexOf(',', commaIndex + 1);
    // If the id is the last field, its end is the line's length.
    if (commaIndex2 == -1) commaIndex2 = aCommandStr.length();
    args = null;

    try {
      // Field initializers have already set -1, so a throw here (no comma, or a non-numeric field)
      // leaves the type or id at -1. args stays null because it is only assigned after the loop.
      this.commandType = Integer.parseInt((aCommandStr.substring(0, commaIndex)).trim());
      this.sequenceId = Integer.parseInt((aCommandStr.substring(commaIndex + 1, commaIndex2)).trim());
      Vector argsv = new Vector();

      // Each pass starts after the previous comma. A line ending in a comma stops here without an
      // empty argument, since commaIndex2+1 then equals the length.
      while (commaIndex2 + 1 < aCommandStr.length()) {
        commaIndex = commaIndex2;
        commaIndex2 = aCommandStr.indexOf(',', commaIndex + 1);
        if (commaIndex2 == -1) commaIndex2 = aCommandStr.length();

        // trim also removes a trailing carriage return from the last field before the quote check.
        String st = aCommandStr.substring(commaIndex + 1, commaIndex2).trim();
        // Surrounding quotes are stripped; an empty or lone-quote field is kept as it is.
        if (st.length() > 1 && st.charAt(0) == '"' && st.charAt(st.length() - 1) == '"') st = st.substring(1, st.length() - 1);
        argsv.add(st);
      }
      args = new String[argsv.size()];
      for (int i = 0; i < argsv.size(); i++) {
        args[i] = (String)argsv.get(i);
      }
      argsv = null;
    }
    catch (Exception ex) {
    }
  }

  public Command(int aCommandType, int aSequenceId, String[] aArgs)
  {
    commandType = aCommandType;
    sequenceId = aSequenceId;
    // The given array is kept by reference, not copied.
    args = aArgs;
  }
}
