/*
 * Two int constants, FAMILY_NAME 0 and GIVEN_NAME 1, which PhoneBook implements.
 */
package com.zalbelix.system;

public interface PhoneBookConstants {

    public static final int FAMILY_NAME = 0;

    public static final int GIVEN_NAME  = 1;

}
