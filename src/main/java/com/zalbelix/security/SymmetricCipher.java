/*
 * Declares the public class SymmetricCipher, which has no fields or methods.
 */
package com.zalbelix.security;

public class SymmetricCipher {
}
