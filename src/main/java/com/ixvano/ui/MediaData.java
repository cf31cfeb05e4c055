/*
 * MediaResource subtype that adds no members of its own.
 */
package com.ixvano.ui;

public interface MediaData extends MediaResource {
}
