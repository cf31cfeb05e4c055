/*
 * A MediaResource subtype, the declared result of MediaManager.getAvatarData.
 */
package com.ixvano.ui;

public interface AvatarData extends MediaResource {
}
