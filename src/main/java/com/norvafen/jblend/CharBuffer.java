/*
 * Adds a fixed-size char array to the inherited start and end positions.
 */
package com.norvafen.jblend;

class CharBuffer extends BufferState {
   char[] chars;

   CharBuffer(int size) {
      this.chars = new char[size];
   }
}
