/*
 * Checks that a start passes through the ad manager to the main menu canvas, and that a destroy
 * before the ad step ends does not throw.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.MainMenuScreen;

public class StartTest
{
	@Test
	public void startsThroughTheAdManagerToTheMainMenu() throws Exception
	{
		// The midlet name comes from the MIDlet-Name line that Emulator.start writes.
		PoppingManiaMIDlet midlet = Emulator.start("Glu-Upsell-URL: http://localhost/games",
				"More-Games-Name: Games", "LEADERBOARD_URL: http://localhost/board");

		assertTrue(VservManager.startMainApp);
		assertEquals("Test", PoppingManiaMIDlet.midletName);
		assertEquals("Games", PoppingManiaMIDlet.moreGamesName);
		assertEquals("http://localhost/games", PoppingManiaMIDlet.upsellUrl);
		assertEquals("http://localhost/board", PoppingManiaMIDlet.leaderBoardUrl);
		assertTrue(Display.getDisplay(midlet).getCurrent() instanceof MainMenuScreen);
	}

	@Test
	public void destroyWhileTheAdIsShownIsHarmless() throws Exception
	{
		// A fresh VM: the ad step is not over, so startMainApp has not run.
		VservManager.startMainApp = false;
		PoppingManiaMIDlet midlet = new PoppingManiaMIDlet();

		// The test passes if destroyApp returns without throwing on a midlet that never reached
		// its main start.
		MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
	}
}
