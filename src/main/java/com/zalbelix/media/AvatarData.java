/*
 * Interface with no members of its own: MediaResource plus a distinct type for
 * MediaManager.getAvatarData.
 */
package com.zalbelix.media;

public interface AvatarData extends MediaResource {
}
