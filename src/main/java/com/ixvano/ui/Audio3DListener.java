/*
 * Extends com.ixvano.util.EventListener without declaring any methods.
 */
package com.ixvano.ui;

import com.ixvano.util.EventListener;

public interface Audio3DListener extends EventListener {
}
