/*
 * A memberless interface, so it can serve only as a type.
 */
package com.ixvano.fs;

public interface AccessToken {
}
