/*
 * Marker interface with no members, implemented by StarAccessToken.
 */
package com.zalbelix.fs;

public interface AccessToken {
}
