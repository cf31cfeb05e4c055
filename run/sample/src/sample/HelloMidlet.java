package sample;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Sample phone application for the emulator: shows one form with a greeting.
 */
public class HelloMidlet extends MIDlet {
	protected void startApp() {
		Form form = new Form("Hello");
		form.append("Hello from the sample application.");
		Display.getDisplay(this).setCurrent(form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
