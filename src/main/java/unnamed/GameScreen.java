/*
 * The game's canvas. It owns one ScreenManager and hands it paint, key, pause and resume events;
 * a repaint loop keeps paint coming, since the manager performs switches and checks its timer
 * only in paint. The loop ends after the paint that handled a switch to an index past the screens.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Canvas that presents the screens of its ScreenManager. */
public class GameScreen extends Canvas implements Runnable
{
	/** The time between two repaints of the loop, in milliseconds. */
	private static final int REPAINT_PERIOD = 50;
	
	protected ScreenManager manager = new ScreenManager();
	private int numScreens;
	/** Set when the requested index names no screen; the next paint then ends the loop. */
	private volatile boolean exiting = false;
	/** Cleared when the repaint loop is to end. */
	volatile boolean looping = true;
	
	/*
	 * Creates the canvas with room for numScreens screens that share rootObject, and starts the
	 * repaint loop.
	 */
	public GameScreen(int numScreens, Object rootObject)
	{
		this.numScreens = numScreens;
		manager.initialize(numScreens, rootObject);
		new Thread(this).start();
	}
	
	protected void paint(Graphics g)
	{
		manager.paint(g);
		if (exiting)
		{
			looping = false;
		}
	}
	
	/*
	 * The manager takes codes of 16 or more: 16 plus the key's game action.
	 */
	protected void keyPressed(int keyCode)
	{
		manager.keyPressed(16 + getGameAction(keyCode));
	}
	
	protected void keyReleased(int keyCode)
	{
		manager.keyReleased(16 + getGameAction(keyCode));
	}
	
	public void showNotify()
	{
		manager.resume();
	}
	
	public void hideNotify()
	{
		manager.pause();
	}
	
	/*
	 * Switches to the screen at index state, drawn, on a paint that is serviced before this
	 * returns: a destroyed midlet gets no later paint.
	 */
	public void changeState(int state)
	{
		manager.setPendingTransition(state, true);
		exiting = (state >= numScreens);
		repaint();
		serviceRepaints();
	}
	
	/*
	 * The repaint loop.
	 */
	public void run()
	{
		while (looping)
		{
			repaint();
			try
			{
				Thread.sleep(REPAINT_PERIOD);
			}
			catch (InterruptedException e)
			{
				looping = false;
			}
		}
	}
}
