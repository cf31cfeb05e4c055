/*
 * An interface that declares no constants or methods.
 */
package com.ixvano.system;

public interface PhoneBookConstants {
}
