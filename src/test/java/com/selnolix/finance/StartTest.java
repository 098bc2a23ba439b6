package com.selnolix.finance;

import static org.junit.Assert.*;

import com.selnolix.finance.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void welcomeOpensMain() {
		MainActivity main = TestApp.start();
		assertSame(main, Config.main);
		System.out.println(TestApp.screen(main));
		System.out.println(TestApp.menuTitles(main.addauditbutton));
		System.out.println(TestApp.menuTitles(main.menubutton));
	}
}
