/*
 * Accepts a name only when its lower-cased form contains each keyword and it names a regular file
 * in the directory. Keywords themselves are not lower-cased, so one with upper-case letters never
 * matches.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;

/*****************************************************************************
 * Accepts files whose lower-cased name contains every keyword.
 */
class ToruCaFilenameFilter implements FilenameFilter
{
	private String[] keywords_;

	public ToruCaFilenameFilter(String keyword)
	{
		keywords_ = new String[1];
		keywords_[0] = keyword;
	}

	public ToruCaFilenameFilter(String[] keywords)
	{
		keywords_ = new String[keywords.length];
		// Copying keeps later changes to the caller's array from altering the filter.
		System.arraycopy(keywords, 0, keywords_, 0, keywords.length);
	}

	public boolean accept(File dir, String name)
	{
		for(int i = 0;i < keywords_.length; i++) {
			if(!(name.toLowerCase().indexOf(keywords_[i]) != -1)) {
				return false;
			}
		}
		// With no keywords, any regular file passes.
		return (new File(dir, name)).isFile();
	}
}
