/*
 * Holds one pedometer record as plain strings: a file name, a slash-separated date and six
 * counters, each with a getter and a setter and each starting as an empty string. The edit window
 * reads these values to fill its fields and writes them back after validation. There, an empty
 * file name means the record has no stored file yet.
 */
package com.ixvano.dojaemu.ktoolbar;

class PedometerEntry {
  /**
   * Key strings, one for the date and one for each of the six counters; the file name has none.
   */
  public static final String PROP_DATE = "date";

  public static final String PROP_NUMBER_OF_STEPS = "numberOfSteps";

  public static final String PROP_DISTANCE = "distance";

  public static final String PROP_NUMBER_OF_AEROBICES_STEPS = "numberOfAerobicsSteps";

  public static final String PROP_AEROBICES_TIME = "aerobicsTime";

  public static final String PROP_AMOUNT_OF_COMBUSTION_FAT = "amountOfCombustionFat";

  public static final String PROP_CONSUMPTION_CALORIE = "consumptionCalorie";

  /**
   * Empty strings rather than null, so calls such as getFileName().equals("") and
   * getDate().split("/") work on a new entry.
   */
  private String fileName = "";
  private String date = "";
  private String numberOfSteps = "";
  private String distance = "";
  private String numberOfAerobicsSteps = "";
  private String aerobicsTime = "";
  private String amountOfCombustionFat = "";
  private String consumptionCalorie = "";

  public PedometerEntry() {
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return this.fileName;
  }

  /**
   * Stored as given. The edit window sets it as year/month/day with a four-digit year and a
   * two-digit month and day.
   */
  public void setDate(String date) {
    this.date = date;
  }

  public String getDate() {
    return date;
  }

  public void setNumberOfSteps(String numberOfSteps) {
    this.numberOfSteps = numberOfSteps;
  }

  public String getNumberOfSteps() {
    return numberOfSteps;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getDistance() {
    return distance;
  }

  public void setNumberOfAerobicsSteps(String numberOfAerobicsSteps) {
    this.numberOfAerobicsSteps = numberOfAerobicsSteps;
  }

  public String getNumberOfAerobicsSteps() {
    return numberOfAerobicsSteps;
  }

  public void setAerobicsTime(String aerobicsTime) {
    this.aerobicsTime = aerobicsTime;
  }

  public String getAerobicsTime() {
    return aerobicsTime;
  }

  public void setAmountOfCombustionFat(String amountOfCombustionFat) {
    this.amountOfCombustionFat = amountOfCombustionFat;
  }

  public String getAmountOfCombustionFat() {
    return amountOfCombustionFat;
  }

  public void setConsumptionCalorie(String consumptionCalorie) {
    this.consumptionCalorie = consumptionCalorie;
  }

  public String getConsumptionCalorie() {
    return consumptionCalorie;
  }
}
