/*
 * Extends com.ixvano.util.EventListener and declares no methods of its own.
 */
package com.ixvano.opt.device;

import com.ixvano.util.EventListener;

public interface SpeechListener extends EventListener {
}
