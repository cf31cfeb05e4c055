/*
 * Describes one dated pedometer record: steps, distance, aerobic steps and time, calories and fat.
 * Every getter returns null or 0, and the protected constructor allows subclasses.
 */
package com.ixvano.opt.device;

import java.util.Date;

public class PedometerData {
	protected PedometerData() {
	}

	public Date getDate() {
		return null;
	}

	public int getNumberOfSteps() {
		return 0;
	}

	public int getDistance() {
		return 0;
	}

	public int getNumberOfAerobicsSteps() {
		return 0;
	}

	public int getAerobicsTime() {
		return 0;
	}

	public int getConsumptionCalorie() {
		return 0;
	}

	public int getAmountOfCombustionFat() {
		return 0;
	}

}
