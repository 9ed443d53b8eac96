/*
 * The base class of a game screen that ScreenManager drives: a screen draws itself, and may
 * handle keys, timer ticks and updates. suspend and resume clear and set its run flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A game screen held by the ScreenManager. */
public abstract class Screen
{
	/** The manager of all screens; set by ScreenManager.initialize. */
	public static ScreenManager manager = null;
	/** The object shared by all screens; set by ScreenManager.initialize. */
	public static Object rootObject = null;
	
	/** The index of this screen in the manager. */
	public int index = -1;
	/** The index of the screen that was current before this one. */
	public int previousIndex = -1;
	/** Held keys: bit (keyCode - 16) is set while that key is down. */
	public int keyStates = 0;
	/** When set, update runs after each timer tick. */
	public boolean needsUpdate = false;
	/** Cleared by suspend, set by resume. */
	public boolean running = false;
	/** How the manager treats this screen. */
	public ScreenEffects effects = new ScreenEffects();
	
	/*
	 * Draws the whole screen.
	 */
	public abstract void draw(Graphics g);
	
	/*
	 * Handles a timer tick.
	 */
	public void onTimer(Graphics g)
	{
	}
	
	/*
	 * Updates the screen's state after a timer tick while needsUpdate is set.
	 */
	public void update()
	{
	}
	
	/*
	 * Handles a key press; keyCode is 16 or more.
	 */
	public void keyPressed(int keyCode)
	{
	}
	
	/*
	 * Handles a key release; keyCode is 16 or more.
	 */
	public void keyReleased(int keyCode)
	{
	}
	
	/*
	 * Stops the screen: paused is true when the application is paused, false on a switch.
	 */
	public void suspend(boolean paused)
	{
		running = false;
	}
	
	/*
	 * Restarts the screen: paused is true when the application resumes, false on a switch.
	 */
	public void resume(boolean paused)
	{
		running = true;
	}
	
	/*
	 * Releases what the screen holds; the manager drops it afterwards.
	 */
	public void destroy()
	{
	}
}
