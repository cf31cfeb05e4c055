/*
 * A checked exception with only the implicit no-argument constructor, so it carries no message.
 */
package com.ixvano.security;

public class SignatureException extends Exception {
}
