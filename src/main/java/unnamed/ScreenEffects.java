/*
 * The settings that ScreenManager reads from each screen when it switches, pauses, resumes or
 * checks the timer.
 */
package unnamed;

/** How a screen is treated by the ScreenManager. */
public class ScreenEffects
{
	/** Clear held keys and flag the screen for update when it becomes current or resumes. */
	public boolean resetKeys = false;
	/** Draw the screen and start its timer when it resumes. */
	public boolean repaintOnResume = false;
	/** Suspend the screen when switching away from it, and resume it when switching to it. */
	public boolean suspendOnSwitch = false;
	/** Destroy the screen and empty its slot when switching away from it. */
	public boolean destroyOnExit = false;
	/** Redraw and rearm the timer after each tick; otherwise the timer stops after one tick. */
	public boolean repeatTimer = false;
	/** The timer period in milliseconds. */
	public int timerPeriod = 0;
	
	/*
	 * Copies all the settings from another ScreenEffects.
	 */
	public void set(ScreenEffects other)
	{
		resetKeys = other.resetKeys;
		repaintOnResume = other.repaintOnResume;
		suspendOnSwitch = other.suspendOnSwitch;
		destroyOnExit = other.destroyOnExit;
		repeatTimer = other.repeatTimer;
		timerPeriod = other.timerPeriod;
	}
}
