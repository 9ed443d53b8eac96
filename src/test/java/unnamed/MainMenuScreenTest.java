/*
 * Drives MainMenuScreen on the emulator's display: keys go through the canvas on the event thread,
 * and since switches happen only when the repaint loop paints, every check of the current screen
 * polls for it first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import main.Emulator;
import main.PoppingManiaMIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MainMenuScreenTest
{
	private Display display;
	private MainMenuScreen menu;
	
	private void start(String... properties) throws Exception
	{
		display = Display.getDisplay(Emulator.start(properties));
		menu = (MainMenuScreen) display.getCurrent();
	}
	
	/** Waits for the repaint loop to make the screen at index current. */
	private void awaitScreen(int index) throws Exception
	{
		// Polls up to 250 times, 20 ms apart, about five seconds; the assert after the loop
		// reports the index reached if the switch never came.
		for (int i = 0; i < 250 && menu.manager.getCurrentIndex() != index; i++)
		{
			Thread.sleep(20);
		}
		assertEquals(index, menu.manager.getCurrentIndex());
	}
	
	/** Presses and releases a key on the emulator's event thread, as the phone does. */
	private void press(final int gameAction)
	{
		display.callSerially(new Runnable()
		{
			public void run()
			{
				// getKeyCode gives a key that getGameAction maps back to the action, so the screen
				// receives 16 plus that action.
				int keyCode = menu.getKeyCode(gameAction);
				menu.keyPressed(keyCode);
				menu.keyReleased(keyCode);
			}
		});
	}
	
	@Test
	public void languageChoiceLeadsToTheMainMenu() throws Exception
	{
		start("LangList: en, fr ,de");
		// The test expects this list to leave no default language, so showNotify picks the
		// language screen first.
		awaitScreen(MainMenuScreen.LANGUAGE_SCREEN);
		
		// The serial calls run in order: DOWN moves the mark to entry 1, fr, then FIRE selects it,
		// stores it as the default and switches to the menu.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		
		awaitScreen(MainMenuScreen.MENU_SCREEN);
		assertEquals(1, PoppingManiaMIDlet.currentLanguageIndex);
		assertEquals("fr", PoppingManiaMIDlet.defaultLanguage);
	}
	
	@Test
	public void moreGamesRequestsTheUpsellUrlOnlyWhenItIsSet() throws Exception
	{
		final Vector messages = new Vector();
		Message.addListener(new MessageListener()
		{
			public void showMessage(int level, String title, String text, Throwable throwable)
			{
				messages.addElement(text);
			}
		});
		start("Glu-Wap-Type: 2", "Glu-Upsell-Enabled: true", "Glu-Upsell-URL: http://localhost/more",
				"More-Games-Name: More");
		awaitScreen(MainMenuScreen.MENU_SCREEN);
		press(Canvas.FIRE);
		for (int i = 0; i < 250 && messages.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		assertTrue(messages.toString().indexOf("http://localhost/more") >= 0);
		
		// An empty upsell URL leaves the menu with no entries, so FIRE has nothing to choose.
		start("Glu-Wap-Type: 2", "Glu-Upsell-Enabled: true", "Glu-Upsell-URL: ");
		awaitScreen(MainMenuScreen.MENU_SCREEN);
		assertEquals(0, menu.menuScreen.entries().size());
	}
	
	@Test
	public void pauseStopsTheScreenAndDestroyEndsTheLoop() throws Exception
	{
		start();
		awaitScreen(MainMenuScreen.MENU_SCREEN);
		MIDletAccess access = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
		
		// Pause and start reach the menu screen's suspend and resume, which clear and set running.
		access.pauseApp();
		assertFalse(menu.menuScreen.running);
		access.startApp();
		assertTrue(menu.menuScreen.running);
		
		access.destroyApp(true);
		// These checks run right after destroyApp returns, so the paint that ends the loop must
		// already have been serviced.
		assertFalse(menu.looping);
		assertFalse(menu.menuScreen.running);
		// The destroyed screen's slot is empty: no key reaches a screen any more.
		menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
		assertEquals(-1, menu.manager.lastKey);
	}
}
