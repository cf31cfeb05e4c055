/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.zalbelix.opt.ui.stereoscope;

public interface Stereoscopicable {
}
