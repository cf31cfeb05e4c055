/*
 * Reads a button definition resource line by line and turns each usable line into an ImageButton
 * handed to PhonePanel.addButton. loadButtons opens the resource relative to the panel's class.
 * parseButtonLine splits a line on spaces and colons into event number, key number, image name, x,
 * y, width and height. Open and read failures print the exception and call Jam.exitWith(-1).
 */
package com.norvafen.jam;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import com.brabetix.runtime.ResourceLocator;

/*
 * ButtonDefLoader.java
 *
 * Loads button definition file and sets them to the parent PhonePanel.
 */

class ButtonDefLoader {

	static void loadButtons(String defFilePath, PhonePanel parent) {
	BufferedReader   reader = null;
	InputStreamReader     in = null;
	String			  aLine;

		try {
 	        in = new java.io.InputStreamReader(ResourceLocator.openResourceStream(parent.getClass(), defFilePath));
 	        reader = new java.io.BufferedReader(in);
		} catch (Exception e) {
	        System.out.println(e.toString());
	        Jam.exitWith(-1);
		}

		try {
			while ((aLine = reader.readLine()) != null) {

				ImageButton btn = parseButtonLine(aLine);
				if (btn != null)
					parent.addButton(btn);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			Jam.exitWith(-1);
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	private static ImageButton parseButtonLine(String aLine) {
	// The delimiter string holds space and colon, so "5:53 b5.gif 10 20 30 40" parses the same as
	// that line written all with spaces; runs of delimiters produce no empty tokens.
	StringTokenizer st = new StringTokenizer(aLine, "  :", false);
	int				evNum = -1;
	int				keyNum = -1;
	String			imgName = null;
	int				token = 0;
	int				x = -1, y = -1;
	int				widthValue = -1, heightValue = -1;

		// Tokens beyond the seventh are ignored, and missing trailing tokens leave their fields at
		// -1.
		while (st.hasMoreTokens() && token < 7) {
		String aToken = st.nextToken();
		int    aNum;
			aNum = -1;

			// Only the third token is taken as text, prefixed with /Std/images/b/; every other
			// token must parse as an integer.
			if (token == 2) { // Filename of button image
				imgName = new String("/Std/images/b/" + aToken);
			} else {

				if (token == 0) {
					// A first token starting with # marks the whole line as a comment.
					if (aToken.startsWith("#")) return null;
					if (aToken.equals("")) return null;
				}

				try {

					aNum = Integer.parseInt(aToken);

				} catch (NumberFormatException e) {
					System.out.println("buttons.def: Illegal line: " + aLine +
												 "/" + aToken);
					Jam.exitWith(-1);
				}

				switch (token) {
				case 0:
					evNum  = aNum;
					break;
				case 1:
					keyNum = aNum;
					break;
				case 3:
					x = aNum;
					break;
				case 4:
					y = aNum;
					break;
				case 5:
					widthValue  = aNum;
					break;
				case 6:
					heightValue = aNum;
					break;
				}
			}

			token++;
		}

		// it is an empty line
		if (token == 0) return null;

		if ((Jam.getDebugLevel() & 1) == 1)
			System.out.println("event#=" + evNum + " key#=" + keyNum +
							   " name=" + imgName + " x=" + x + " y=" + y +
							   " w="    + widthValue + " h=" + heightValue);

		return new ImageButton(imgName, x, y, widthValue, heightValue,
										evNum, keyNum);
	}
}
