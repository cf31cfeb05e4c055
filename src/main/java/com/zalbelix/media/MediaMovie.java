/*
 * An interface that extends MediaResource and declares no methods of its own.
 */
package com.zalbelix.media;

public interface MediaMovie extends MediaResource {
}
