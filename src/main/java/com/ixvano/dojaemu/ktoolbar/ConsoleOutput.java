/*
 * Copies text lines from an input stream to a PrintStream until the stream ends, and is run as a
 * Runnable so the copying can happen on its own thread.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

class ConsoleOutput implements Runnable {
	private BufferedReader br;
	private PrintStream out;
	
	ConsoleOutput(InputStream in, PrintStream out) {
		br = new BufferedReader(new InputStreamReader(in));
		this.out = out;
	}
	public void run() {
    	String line;
    	try {
	    	// readLine strips line terminators, and println writes the platform line separator in
	    	// their place.
	    	while((line = br.readLine()) != null) {
    			out.println(line);
    		}
    		out.flush();
    	} catch(Exception e) {
    		System.err.println(e);
    	}
	}
	
}
