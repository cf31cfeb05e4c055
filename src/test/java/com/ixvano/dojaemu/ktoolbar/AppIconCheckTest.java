package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * The icon check of the application settings on a GIF whose download broke off.
 */
public class AppIconCheckTest {

	@Test(timeout = 10000)
	public void aGifCutOffInsideItsImageDataIsAnswered() {
		byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 24, 0, 24, 0, 0, 0, 0,
				0x2c, 0, 0, 0, 0, 24, 0, 24, 0, 0, 2, 5, 1, 2};

		assertNotEquals(AppIconCheck.UNDEFINED_ERROR, new AppIconCheck(0).checkFormat("AppIcon", gif));
	}
}
