/*
 * Carries a name, telephone, email, event type and index, and converts to and from a five-string
 * array in that order, with numbers as decimal text; AddressBookDialog sends the array form with
 * its commands.
 */
package com.norvafen.jam;

public class ScheduleItem
{
	int    index;
	String name;
	String tel;
	String email;
	int    eventType;

	/**
	 * Arrays of any other length give null; non-numeric text at positions 3 or 4 throws
	 * NumberFormatException.
	 */
	public static ScheduleItem fromArray(String object[])
	{
	    if(object.length == 5) {
    	ScheduleItem scheduleItem = new ScheduleItem();
     	scheduleItem.name = object[0];
    	scheduleItem.tel = object[1];
    	scheduleItem.email = object[2];
    	scheduleItem.eventType = Integer.parseInt(object[3]);
    	scheduleItem.index = Integer.parseInt(object[4]);
    	return scheduleItem;
		} else
		return null;
	}

    public String[] toArray()
    {
    String args[] = new String[5];
        args[0] = name;
        args[1] = tel;
        args[2] = email;
        args[3] = Integer.toString(eventType);
        args[4] = Integer.toString(index);
        return args;
    }
    public ScheduleItem() {
        name = null;
        tel = null;
        email = null;
        eventType = -1;
        index = -1;
    }

    /**
     * Unlike fromArray, a wrong-length array leaves the defaults of null and -1 instead of giving
     * null.
     */
    public ScheduleItem(String object[])
    {
        name = null;
        tel = null;
        email = null;
        eventType = -1;
        index = -1;
        if(object.length == 5)
        {
            name = object[0];
            tel = object[1];
            email = object[2];
            eventType = Integer.parseInt(object[3]);
            index = Integer.parseInt(object[4]);
        }
    }
}
