/*
 * Declares item codes for owner-profile fields and two ways to fetch them. Both getProfileData
 * overloads return null. getSelectedItems and getData return null for any input, and the private
 * constructor is never called here.
 */
package com.ixvano.system;

public final class OwnerProfile {
 /**
  * Codes run from 1 to 20 with no gaps or duplicates. Each composite field comes before its parts;
  * for example ADDRESS 12 is followed by ADDRESS_REGION 13 through ADDRESS_EXTENDED 16.
  */
 public static final int NAME = 1;
 public static final int FAMILY_NAME = 2;
 public static final int GIVEN_NAME = 3;
 public static final int KANA = 4;
 public static final int FAMILY_NAME_KANA = 5;
 public static final int GIVEN_NAME_KANA = 6;
 public static final int TELEPHONE_NUMBER_1 = 7;
 public static final int TELEPHONE_NUMBER_2 = 8;
 public static final int EMAIL_ADDRESS_1 = 9;
 public static final int EMAIL_ADDRESS_2 = 10;
 public static final int POSTAL_CODE = 11;
 public static final int ADDRESS = 12;
 public static final int ADDRESS_REGION = 13;
 public static final int ADDRESS_LOCALITY = 14;
 public static final int ADDRESS_STREET = 15;
 public static final int ADDRESS_EXTENDED = 16;
 public static final int BIRTH_DATE = 17;
 public static final int BIRTH_DATE_YEAR = 18;
 public static final int BIRTH_DATE_MONTH = 19;
 public static final int BIRTH_DATE_DAY = 20;
 
 private OwnerProfile() { }
 
 public static OwnerProfile getProfileData() throws InterruptedOperationException {
  return null;
 }
 
 /**
  * Takes an array of the item codes above and returns null whatever it holds, including null or
  * empty arrays.
  */
 public static OwnerProfile getProfileData(int[] items) throws InterruptedOperationException {
  return null;
 }
 
 public int[] getSelectedItems() {
  return null;
 }
 
 public String getData(int item) {
  return null;
 }
}
