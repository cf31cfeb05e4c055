/*
 * Abstract DrawableObject3D subtype that adds no members of its own.
 */
package com.ixvano.ui.graphics3d;

public abstract class Primitive extends DrawableObject3D {
}
