/*
 * A checked exception with no members beyond those it inherits from Exception.
 */
package com.zalbelix.security;

public class PKCS7SignatureException extends Exception {
}
