/*
 * Callback that receives a character together with an integer code.
 */
package com.norvafen.jblend;

interface CharListener {
   void onChar(char ch, int code);
}
