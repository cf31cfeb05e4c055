/*
 * The abstract class Animatable, which declares no fields or methods.
 */
package com.zalbelix.opt.ui.eruption;

public abstract class Animatable {
}
