/*
 * Filters console output by a bit mask. printLine and print write a message to System.out only
 * when the caller's mask shares at least one set bit with the stored mask. The stored mask is
 * static, so setting it through any Logger instance changes filtering for every instance.
 */
package com.norvafen.jam;

/**
 *  handy coordinator of data written to logging
 */
public class Logger {
    //  single bits from 1 to 20
  static public final long LOG_BIT_20                  = 0x100000;
  static public final long LOG_BIT_19                  = 0x080000;
  static public final long LOG_BIT_18                  = 0x040000;
  static public final long LOG_BIT_17                  = 0x020000;
  static public final long LOG_BIT_16                  = 0x010000;
  static public final long LOG_BIT_15                  = 0x008000;
  static public final long LOG_BIT_14                  = 0x004000;
  static public final long LOG_BIT_13                  = 0x002000;
  static public final long LOG_BIT_12                  = 0x001000;
  static public final long LOG_BIT_11                  = 0x000800;
  static public final long LOG_BIT_10                  = 0x000400;
  static public final long LOG_BIT_9                   = 0x000200;
  static public final long LOG_BIT_8                   = 0x000100;
  static public final long LOG_BIT_7                   = 0x000080;
  static public final long LOG_BIT_6                   = 0x000040;
  static public final long LOG_BIT_5                   = 0x000020;
  static public final long LOG_BIT_4                   = 0x000010;
  static public final long LOG_BIT_3                   = 0x000008;
  static public final long LOG_BIT_2                   = 0x000004;
  /**
   * Each LOG_BIT_n equals 1 << n, so the lowest bit, 0x1, has no named constant here.
   */
  static public final long LOG_BIT_1                   = 0x000002;
  
    /** the mask that controls which log outputs are printed */
  static private int logMask;
  
  public void setMask(int i) {
    logMask = i;
  }
  
  /**
   * Example: with logMask 0x6, a call with mask 0x2 prints because 0x6 & 0x2 is 0x2. A call with
   * 0x8 gives 0 and is dropped. A stored mask of 0 suppresses every message.
   */
  synchronized public void printLine(int mask, String s) {
    if ((logMask & mask) != 0)
      System.out.println(s);
  }

  synchronized public void print(int mask, String s) {
    if ((logMask & mask) != 0)
      System.out.print(s);
  }

  public int getMask() {
    return logMask;
  }
}
