/*
 * Pairs a name with a string value and keeps the MidletDescriptorLoader passed to its constructor.
 */
package com.norvafen.jam;

class NamedValue
{
	private final MidletDescriptorLoader owner;
	String name;
	String value;

	public NamedValue(MidletDescriptorLoader owner,
					  String newName, String newValue)
	{
	    this.owner = owner;
	    name = newName;
	    value = newValue;
	}
}
