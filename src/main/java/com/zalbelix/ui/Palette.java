/*
 * Declares the public class Palette, which has no fields or methods.
 */
package com.zalbelix.ui;

public class Palette {
}
