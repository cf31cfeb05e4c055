/*
 * Holds start and end positions shared by buffer subclasses.
 */
package com.norvafen.jblend;

class BufferState {
   protected int start;
   protected int end;
}
