/*
 * The main menu canvas with two screens: the language choice (screen 0) and the main menu
 * (screen 1). The midlet creates it before it reads its settings, so the screens read them when
 * shown: the language choice comes first only when no default language is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.PoppingManiaMIDlet;

/** The main menu of the game. */
public class MainMenuScreen extends GameScreen
{
	static final int LANGUAGE_SCREEN = 0;
	static final int MENU_SCREEN = 1;
	
	ListScreen menuScreen = new MenuScreen();
	
	/*
	 * Creates the menu's screens; midlet is the object they share.
	 */
	public MainMenuScreen(MIDlet midlet)
	{
		super(2, midlet);
		manager.setScreen(LANGUAGE_SCREEN, new LanguageScreen(), null);
		manager.setScreen(MENU_SCREEN, menuScreen, null);
	}
	
	public void showNotify()
	{
		// Until the first switch has been made, each show picks the first screen from the settings;
		// the paint that follows the show makes it current.
		if (manager.getCurrentIndex() < 0)
		{
			manager.setPendingTransition(PoppingManiaMIDlet.defaultLanguage == null
					? LANGUAGE_SCREEN : MENU_SCREEN, true);
		}
		super.showNotify();
	}
	
	/** A list drawn with the selected entry marked; UP and DOWN move, FIRE chooses. */
	abstract class ListScreen extends Screen
	{
		int selected = 0;
		
		ListScreen()
		{
			effects.resetKeys = true;
			effects.repaintOnResume = true;
			effects.suspendOnSwitch = true;
			effects.destroyOnExit = true;
			effects.repeatTimer = true;
			effects.timerPeriod = 0;
		}
		
		abstract String title();
		
		abstract Vector entries();
		
		abstract void choose(int entry);
		
		public void draw(Graphics g)
		{
			Vector entries = entries();
			int line = g.getFont().getHeight() + 4;
			int x = getWidth() / 2;
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0x000000);
			g.drawString(title(), x, line / 2, Graphics.TOP | Graphics.HCENTER);
			for (int i = 0; i < entries.size(); i++)
			{
				int y = (i + 2) * line;
				if (i == selected)
				{
					g.fillRect(0, y - 2, getWidth(), line);
					g.setColor(0xFFFFFF);
				}
				g.drawString((String) entries.elementAt(i), x, y, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0x000000);
			}
		}
		
		public void keyPressed(int keyCode)
		{
			int action = keyCode - 16;
			int count = entries().size();
			if (action == UP && selected > 0)
			{
				selected--;
			}
			else if (action == DOWN && selected < count - 1)
			{
				selected++;
			}
			else if (action == FIRE && selected < count)
			{
				choose(selected);
			}
		}
	}
	
	/** Screen 0: the languages of the descriptor. */
	class LanguageScreen extends ListScreen
	{
		String title()
		{
			return "Language";
		}
		
		Vector entries()
		{
			return PoppingManiaMIDlet.languages;
		}
		
		void choose(int entry)
		{
			PoppingManiaMIDlet.selectLanguage(entry);
			PoppingManiaMIDlet.defaultLanguage = (String) entries().elementAt(entry);
			changeState(MENU_SCREEN);
		}
	}
	
	/** Screen 1: the main menu, with More Games while upsell is active. */
	class MenuScreen extends ListScreen
	{
		String title()
		{
			return PoppingManiaMIDlet.midletName;
		}
		
		Vector entries()
		{
			Vector entries = new Vector();
			if (PoppingManiaMIDlet.upsellActive)
			{
				entries.addElement(PoppingManiaMIDlet.moreGamesName);
			}
			return entries;
		}
		
		void choose(int entry)
		{
			try
			{
				((MIDlet) rootObject).platformRequest(PoppingManiaMIDlet.upsellUrl);
			}
			catch (ConnectionNotFoundException e)
			{
				// The phone cannot open the URL: the menu stays as it is.
			}
		}
	}
}
