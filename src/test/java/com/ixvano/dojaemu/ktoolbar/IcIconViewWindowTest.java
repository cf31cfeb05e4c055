package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IcIconViewWindowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	@Test
	public void showsTheIcIconFromTheProjectResFolderWithoutTheImageViewOpened() throws Exception {
		Toolkit.copyHome(Paths.get("011_ktoolbar/src/main/emuhome"), folder.newFolder("emuhome").toPath());
		MainWindow window = Toolkit.start();
		window.setProjectHome(folder.newFolder("apps").getPath());
		MainWindowWithoutNatives.set(window, "projectName", "Hello");
		BufferedImage red = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 96, 96);
		ImageIO.write(red, "png", new File(folder.newFolder("apps", "Hello", "res"), "ic.png"));
		ADF adf = new ADF();
		adf.setProperty("MenuTitleImage", "ic.png");

		ImageIcon icon = new IcIconViewWindow(window, new AttrWindow(window, adf)).getImageIcon("MenuTitleImage", 0);

		BufferedImage shown = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		shown.createGraphics().drawImage(icon.getImage(), 0, 0, null);
		assertEquals(Color.RED.getRGB(), shown.getRGB(48, 48));
	}
}
