/*
 * Shape subtype interface that adds no methods of its own.
 */
package com.ixvano.ui.graphics3d.collision;

public interface BoundingVolume extends Shape {
}
