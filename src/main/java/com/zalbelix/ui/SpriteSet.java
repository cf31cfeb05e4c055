/*
 * Declares the public class SpriteSet, which has no fields or methods.
 */
package com.zalbelix.ui;

public class SpriteSet {
}
