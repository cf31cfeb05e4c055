/*
 * Extends com.ixvano.util.EventListener and adds no callback methods.
 */
package com.ixvano.system;

import com.ixvano.util.EventListener;

public interface MessageFolderListener extends EventListener {
}
