/*
 * Abstract shape base that also implements BoundingVolume, with two empty constructors.
 */
package com.ixvano.ui.graphics3d.collision;

public abstract class AbstractBV extends AbstractShape implements BoundingVolume {
	AbstractBV() {
	}

	AbstractBV(int dummy, int dummy1) {
	}
}
