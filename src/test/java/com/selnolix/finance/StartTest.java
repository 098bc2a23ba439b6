package com.selnolix.finance;

import static org.junit.Assert.*;

import com.selnolix.finance.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the README runs it: the launcher on a fresh data folder with the stand-in server
 * running, followed to MainActivity, whose screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void welcomeOpensMain() throws Exception {
		TestApp.startServer();
		try {
			MainActivity main = TestApp.start();
			assertSame(main, Config.main);
			String screen = TestApp.screen(main);
			System.out.println(screen);
			assertTrue(screen, screen.contains("资产状况") && screen.contains("资金 0.00"));
		} finally {
			TestApp.stopServer();
		}
	}
}
