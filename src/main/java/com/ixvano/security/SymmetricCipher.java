/*
 * An empty class with no fields or methods; only the default constructor exists.
 */
package com.ixvano.security;

public class SymmetricCipher {
}
