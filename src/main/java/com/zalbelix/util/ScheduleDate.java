package com.zalbelix.util;

/**
 * The date or period a schedule entry is registered for.
 */
public class ScheduleDate {
}
