/*
 * Declares nothing, so implementing it, as Message does, adds no members.
 */
package com.ixvano.system;

public interface MailConstants {
}
