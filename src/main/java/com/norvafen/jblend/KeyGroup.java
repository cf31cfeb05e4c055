/*
 * Cycles through the characters bound to one key: chars holds one or more subgroup strings,
 * groupIndex picks a subgroup and charIndex a character in it, and both wrap to 0 past their end
 * so repeated presses loop.
 */
package com.norvafen.jblend;

class KeyGroup {
  String[] chars;
  int baseLength;
  int keyCode;
  int groupIndex;
  int charIndex;
  char lastChar;

  boolean isSingleChar() {
    return this.chars[this.groupIndex].length() == 1;
  }

  void nextSubgroup() {
    TextEditor.log("KeyGroup.nextSubgroup:\n");
    this.groupIndex += 1;
    if (this.chars.length <= this.groupIndex)
      this.groupIndex = 0;
  }

  char nextChar() {
    TextEditor.log("KeyGroup.next:\n");
    this.charIndex += 1;

    // For "abc2", a press at index 3 wraps to 0 and returns 'a'.
    if (this.chars[this.groupIndex].length() <= this.charIndex)
      this.charIndex = 0;

    return this.chars[this.groupIndex].charAt(this.charIndex);
  }

  char reset() {
    this.groupIndex = 0;
    this.charIndex = 0;
    // An empty first subgroup gives the NUL char instead of throwing.
    char resetChar = '\000';
    if (this.baseLength > 0)
      resetChar = this.chars[this.groupIndex].charAt(0);
    return resetChar;
  }

  char currentChar() {
    TextEditor.log("KeyGroup.current:\n");
    return this.chars[this.groupIndex].charAt(this.charIndex);
  }

  KeyGroup(int keyCode, String[] str) {
    this.keyCode = keyCode;
    this.chars = str;
    this.baseLength = str[0].length();
    reset();
  }
}
