package com.ixvano.ui.graphics3d.collision;

/**
 * This is the interface which represents an axis-aligned bounding volume.
 *
 */
public interface AxisAlignedBV extends BoundingVolume {
}
