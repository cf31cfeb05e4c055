/*
 * Empty base interface that the key, soft key, media and timer listeners extend.
 */
package com.ixvano.util;

public interface EventListener {
}
