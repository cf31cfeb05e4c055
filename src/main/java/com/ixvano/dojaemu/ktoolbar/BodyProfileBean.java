/*
 * Holds the body-profile height and weight, together with their allowed ranges and step sizes, and
 * checks them through BodyProfileUtil. procLoad turns raw strings read from settings into checked
 * values, using the class defaults for anything non-numeric or negative. procSave snaps the user's
 * two entries to the step size and clamps them into the snapped range. It uses the range and step
 * state that procLoad left behind, so procLoad is expected to run first. The getters return the
 * profile values as strings and everything else as ints.
 */
package com.ixvano.dojaemu.ktoolbar;

public final class BodyProfileBean {
  private static final String DEFAULT_PROFILE_HEIGHT = "";
  private static final String DEFAULT_PROFILE_WEIGHT = "";
  /**
   * Step sizes that saved profile values are rounded to. procLoad keeps a loaded step of zero, but
   * procSave replaces any step of zero or less with these defaults when it rounds.
   */
  private static final int DEFAULT_RESOLUTION_HEIGHT = 5;
  private static final int DEFAULT_RESOLUTION_WEIGHT = 500;
  private static final int DEFAULT_RANGE_HEIGHT_MIN = 0;
  private static final int DEFAULT_RANGE_HEIGHT_MAX = 2100;
  private static final int DEFAULT_RANGE_WEIGHT_MIN = 0;
  private static final int DEFAULT_RANGE_WEIGHT_MAX = 200000;
  private String profileHeight = DEFAULT_PROFILE_HEIGHT;
  private String profileWeight = DEFAULT_PROFILE_WEIGHT;
  private int rangeHeightMin = DEFAULT_RANGE_HEIGHT_MIN;
  private int rangeHeightMax = DEFAULT_RANGE_HEIGHT_MAX;
  private int rangeWeightMin = DEFAULT_RANGE_WEIGHT_MIN;
  private int rangeWeightMax = DEFAULT_RANGE_WEIGHT_MAX;
  private int resolutionHeight = DEFAULT_RESOLUTION_HEIGHT;
  private int resolutionWeight = DEFAULT_RESOLUTION_WEIGHT;

  /**
   * Any argument may be null or unparseable. Each field that cannot be read keeps a usable value,
   * and nothing is thrown to the caller.
   */
  public void procLoad(String profileHeight,
      String profileWeight,
      String rangeHeightMin,
      String rangeHeightMax,
      String rangeWeightMin,
      String rangeWeightMax,
      String resolutionHeight,
      String resolutionWeight) {
    // A non-numeric or negative profile throws inside the helper and is swallowed here. The field
    // then keeps its previous value, which is initially the declared default.
    try {
      this.profileHeight = Integer.toString(BodyProfileUtil
          .decideAppropriateBodyProfile(profileHeight));
    } catch (final Exception e) {
    }
    try {
      this.profileWeight = Integer.toString(BodyProfileUtil
          .decideAppropriateBodyProfile(profileWeight));
    } catch (final Exception e) {
    }
    this.resolutionHeight = BodyProfileUtil.loadCheckResolution(resolutionHeight,
        DEFAULT_RESOLUTION_HEIGHT);
    this.resolutionWeight = BodyProfileUtil.loadCheckResolution(resolutionWeight,
        DEFAULT_RESOLUTION_WEIGHT);
    this.rangeHeightMin = BodyProfileUtil.decideAppropriateRange(rangeHeightMin,
        DEFAULT_RANGE_HEIGHT_MIN);
    this.rangeHeightMax = BodyProfileUtil.decideAppropriateRange(rangeHeightMax,
        DEFAULT_RANGE_HEIGHT_MAX);
    this.rangeWeightMin = BodyProfileUtil.decideAppropriateRange(rangeWeightMin,
        DEFAULT_RANGE_WEIGHT_MIN);
    this.rangeWeightMax = BodyProfileUtil.decideAppropriateRange(rangeWeightMax,
        DEFAULT_RANGE_WEIGHT_MAX);
  }

  public void procSave(String profileHeight, String profileWeight) {
    int minRangeHeight;
    int maxRangeHeight;
    int minRangeWeight;
    int maxRangeWeight;

    // Range bounds are snapped inward to the step. For example, min 7, max 8 and step 5 give a min
    // of 10, because 7 rounds to 5, which is below 7, so the next multiple is taken. The max
    // becomes 5, because 8 rounds to 10, which is above 8, so the lower multiple is taken.
    minRangeHeight = BodyProfileUtil.decideMinResolution(
        BodyProfileUtil
            .decideAppropriateRange(Integer.toString(this.rangeHeightMin), 0),
        BodyProfileUtil
            .decideAppropriateResolution(resolutionHeight, DEFAULT_RESOLUTION_HEIGHT));
    maxRangeHeight = BodyProfileUtil
        .decideMaxResolution(BodyProfileUtil.decideAppropriateRange(Integer
            .toString(this.rangeHeightMax),
            DEFAULT_RANGE_HEIGHT_MAX), BodyProfileUtil.decideAppropriateResolution(
              resolutionHeight, DEFAULT_RESOLUTION_HEIGHT));
    // An empty snapped range, such as min 10 above max 5, resets the height range and step to
    // their defaults. The profile is then clamped into 0..2100 with step 5.
    if (minRangeHeight > maxRangeHeight) {
      rangeHeightMin = DEFAULT_RANGE_HEIGHT_MIN;
      minRangeHeight = DEFAULT_RANGE_HEIGHT_MIN;
      rangeHeightMax = DEFAULT_RANGE_HEIGHT_MAX;
      maxRangeHeight = DEFAULT_RANGE_HEIGHT_MAX;
      resolutionHeight = DEFAULT_RESOLUTION_HEIGHT;
    }
    minRangeWeight = BodyProfileUtil.decideMinResolution(BodyProfileUtil
        .decideAppropriateRange(Integer.toString(this.rangeWeightMin),
            DEFAULT_RANGE_WEIGHT_MIN), BodyProfileUtil.decideAppropriateResolution(
              resolutionWeight, DEFAULT_RESOLUTION_WEIGHT));
    maxRangeWeight = BodyProfileUtil
        .decideMaxResolution(BodyProfileUtil.decideAppropriateRange(Integer
            .toString(this.rangeWeightMax),
            DEFAULT_RANGE_WEIGHT_MAX), BodyProfileUtil.decideAppropriateResolution(
              resolutionWeight, DEFAULT_RESOLUTION_WEIGHT));
    if (minRangeWeight > maxRangeWeight) {
      rangeWeightMin = DEFAULT_RANGE_WEIGHT_MIN;
      minRangeWeight = DEFAULT_RANGE_WEIGHT_MIN;
      rangeWeightMax = DEFAULT_RANGE_WEIGHT_MAX;
      maxRangeWeight = DEFAULT_RANGE_WEIGHT_MAX;
      resolutionWeight = DEFAULT_RESOLUTION_WEIGHT;
    }
    // The entry is rounded to the nearest step, with halves going up: 1703 with step 5 has
    // remainder 3, which is at least 2.5, so it becomes 1705. It is then clamped into the snapped
    // range, so 2200 becomes 2100 with the defaults.
    try {
      this.profileHeight = String
          .valueOf(BodyProfileUtil
              .decideRange(BodyProfileUtil.decideResolution(
                  Integer.parseInt(profileHeight),
                  BodyProfileUtil.decideAppropriateResolution(resolutionHeight,
                      DEFAULT_RESOLUTION_HEIGHT)), minRangeHeight, maxRangeHeight));
    } catch (final Exception e) {
      // Empty or non-numeric input clears the stored profile value instead of keeping the old one.
      this.profileHeight = "";
    }
    try {
      this.profileWeight = String
          .valueOf(BodyProfileUtil.decideRange(BodyProfileUtil.decideResolution(
              Integer.parseInt(profileWeight), BodyProfileUtil
                  .decideAppropriateResolution(resolutionWeight,
                      DEFAULT_RESOLUTION_WEIGHT)), minRangeWeight,
              maxRangeWeight));
    } catch (final Exception e) {
      this.profileWeight = "";
    }
  }

  /**
   * @return Returns the profileHeight.
   */
  public String getProfileHeight() {
    return profileHeight;
  }

  /**
   * @return Returns the profileWeight.
   */
  public String getProfileWeight() {
    return profileWeight;
  }

  /**
   * @return Returns the rangeHeightMax.
   */
  public int getRangeHeightMax() {
    return rangeHeightMax;
  }

  /**
   * @return Returns the rangeHeightMin.
   */
  public int getRangeHeightMin() {
    return rangeHeightMin;
  }

  /**
   * @return Returns the rangeWeightMax.
   */
  public int getRangeWeightMax() {
    return rangeWeightMax;
  }

  /**
   * @return Returns the rangeWeightMin.
   */
  public int getRangeWeightMin() {
    return rangeWeightMin;
  }

  /**
   * @return Returns the resolutionHeight.
   */
  public int getResolutionHeight() {
    return resolutionHeight;
  }

  /**
   * @return Returns the resolutionWeight.
   */
  public int getResolutionWeight() {
    return resolutionWeight;
  }
}
