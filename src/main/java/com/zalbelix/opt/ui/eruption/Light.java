/*
 * Declares the public class Light, which has no fields or methods.
 */
package com.zalbelix.opt.ui.eruption;

public class Light {
}
