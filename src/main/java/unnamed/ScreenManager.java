/*
 * Holds a fixed array of screens and switches between them lazily: callers request a switch with
 * setPendingTransition, and the next paint call performs it. That switch suspends or destroys the
 * old screen, then resets keys, resumes and optionally draws the new one. Key, pause and resume
 * events reach the current screen only while no switch is pending. paint also polls a timer,
 * running onTimer once the deadline set by startTimer has passed, then either redrawing and
 * rearming or stopping. initialize must run first; until then paint and the event methods do
 * nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Class to present and manage the various game screens. */
public class ScreenManager 
{
	/**
	 * Null until initialize runs; its length fixes the valid screen index range.
	 */
	private Screen[] screens = null;
	/**
	 * -1 means no screen has been made current yet.
	 */
	private int currentIndex = -1;
	/**
	 * -1 means no switch is requested; any value of 0 or more blocks key, pause and resume
	 * handling until paint consumes it.
	 */
	private int pendingIndex = -1;
	private boolean pendingDraw = false;
	/**
	 * When true, the next paint resumes the current screen instead of doing a transition or timer
	 * check, then clears the flag.
	 */
	private boolean newScreenLoaded = false;
	/**
	 * An absolute time from System.currentTimeMillis; -1 means the timer is off.
	 */
	private long timerDeadline = -1L;
	/**
	 * The last code passed to keyPressed while a screen accepted input; it stays -1 until then.
	 */
	public int lastKey = -1;
	
	/*
	 * Creates an instance of ScreenManager.
	 */
	public ScreenManager()
	{
		screens = null;
		currentIndex = -1;
		pendingIndex = -1;
		pendingDraw = false;
		newScreenLoaded = false;
		timerDeadline = -1;
	}
	
	/*
	 * Initialises the screen manager. Must be called once before any
	 * screens are set.
	 *
	 * numScreens The total number of screens the screen manager will
	 * cope with.
	 * rootObject The object shared by all screens.
	 */
	public void initialize(int numScreens, Object rootObject)
	{
		// Later calls are ignored, so the first call fixes the screen count and the static Screen
		// fields that every screen shares.
		if (screens == null)
		{
			Screen.manager = this;
			Screen.rootObject = rootObject;
			screens = new Screen[numScreens];
		}
	}
	
	/*
	 * Sets a Screen to be stored at the specified index. The index
	 * must be within the range 0 to {numScreens - 1}. If passed in,
	 * the ScreenEffects object is used to (re)initialise the effects
	 * of the Screen object.
	 *
	 * Note that the Screen previously at this index is destroyed by the call
	 * to Screen.destroy().
	 * 
	 * nextScreenIndex The index to use for the new screen.
	 * screen The screen to set; null is ignored. 
	 * effects A ScreenEffects, or null to hold over current values.
	 */
	public void setScreen(int nextScreenIndex, Screen screen, ScreenEffects effects)
	{
		// Silently ignores a null screen, an out-of-range index, or the same screen already stored
		// there (by equals), so storing the current screen again does not destroy it.
		if ((screens != null)
			&& (screen != null)
			&& (nextScreenIndex >= 0)
			&& (nextScreenIndex < screens.length)
			&& (!screen.equals(screens[nextScreenIndex])))
		{
			// Store the index
			screen.index = nextScreenIndex;
			
			// Clear the old screen, if necessary
			if (screens[nextScreenIndex] != null)
			{
				// The old occupant is destroyed even if it is the current screen, in which case
				// currentIndex now addresses the new one.
				screens[nextScreenIndex].destroy();
				screens[nextScreenIndex] = null;
			}
			
			// Set the new screen
			screens[nextScreenIndex] = screen;
			
			// Set the new effects
			if (effects != null)
			{
				// Copies the given effects into the screen's own effects object, so the caller's
				// object is not kept.
				screen.effects.set(effects);
			}
		}
	}
	
	/*
	 * Sets the Screen that should be made current. This takes effect the
	 * next time paint() is called. The {draw} flag controls whether or not
	 * the Screen is drawn on that switch.
	 *
	 * nextIndex The index of the Screen that is to be drawn.
	 * draw If true, it is drawn.
	 */
	public void setPendingTransition(int nextIndex, boolean draw)
	{
		// Set them;
		// they're both checked against screens and currentIndex in paint().
		pendingIndex = nextIndex;
		// No range check here: paint still suspends or destroys the current screen for an index
		// past the array or an empty slot, and then drops the request.
		pendingDraw = draw;
	}
	
	/*
	 * Gets the index of the current Screen.
	 *
	 * return The index of the current screen.
	 */
	public int getCurrentIndex()
	{
		// Returns -1 both before initialize and before the first switch.
		if ((screens != null) && (currentIndex >= 0))
		{
			return currentIndex;		
		}
		else
		{
			return -1;
		}
	}
	
	/*
	 * Sets the Screen that should be made current. This takes effect the
	 * next time the drawing is done by calling paint() with a Graphics
	 * context.
	 *
	 * nextIndex The index of the Screen that is to be drawn.
	 * draw If true, it is drawn.
	 */
	public void setPendingTransitionDeferred(int nextIndex, boolean draw)
	{
		pendingIndex = nextIndex;
		pendingDraw = draw;
	}
	
	/*
	 * Handles key pressed events. If you are using a canvas, you should
	 * call this method from the corresponding keyPressed() override so that
	 * screens get the correct events.
	 *
	 * keyCode The code of the key pressed.
	 */
	public void keyPressed(int keyCode)
	{
		if ((screens != null)
			&& (pendingIndex < 0)
			&& (currentIndex >= 0)
			&& (screens[currentIndex] != null))
		{			
			// keyStates works as a bitmask of held keys: bit (keyCode - 16) is set on press and
			// cleared on release. For example, keyCode 20 sets bit 4, the value 16.
			lastKey = keyCode;
			
			// Register the key as pressed; requires >= 0.
			screens[currentIndex].keyStates |= (1 << (keyCode-16));
			
			// Allow screen to handle the event
			screens[currentIndex].keyPressed(keyCode);
		}
	}
	
	/*
	 * Handles key released events. If you are using a canvas, you should
	 * call this method from the corresponding keyReleased() override so that
	 * screens get the correct events.
	 *
	 * keyCode The code of the key released.
	 */
	public void keyReleased(int keyCode)
	{
		if ((screens != null)
			&& (pendingIndex < 0)
			&& (currentIndex >= 0)
			&& (screens[currentIndex] != null))
		{
			// Register the key as released; requires >= 0.
			screens[currentIndex].keyStates &= (~(1 << (keyCode - 16)));
			
			// Allow screen to handle the event
			screens[currentIndex].keyReleased(keyCode);
		}
	}
	
	/*
	 * Suspends the running Screen. The timer is also cancelled.
	 */
	public void pause()
	{
		if ((screens != null)
			&& (pendingIndex < 0)
			&& (currentIndex >= 0)
			&& (screens[currentIndex] != null))
		{
			// The timer is cancelled before suspending, so paint fires no tick while paused.
			cancelTimer();
			screens[currentIndex].suspend(true);
		}
	}
	
	/*
	 * Resumes the running Screen. The timer is restarted if the screen
	 * requires it.
	 */
	public void resume()
	{
		if ((screens != null)
			&& (pendingIndex < 0)
			&& (currentIndex >= 0)
			&& (screens[currentIndex] != null))
		{
			// We've possibly lost some key events when paused,
			// so reset all key values to not pressed
			screens[currentIndex].resume(true);
			// Releases that happened during the pause were never seen, so resetKeys clears all
			// held keys and flags the screen for update.
			if (screens[currentIndex].effects.resetKeys)
			{
				screens[currentIndex].keyStates = 0;
				screens[currentIndex].needsUpdate = true;
			}
			
			// Without repaintOnResume the timer stays cancelled after resume, so onTimer does not
			// run.
			if (screens[currentIndex].effects.repaintOnResume)
			{
				// Start the timer in the normal way		
				startTimer();
			}		
		}
	}

	/*
	 * Draws the appropriate screen. This should be called from the requisite
	 * paint() call within the client's code. Within this method, a pending
	 * screen change is carried out, or the timer is checked and, if it has
	 * expired, the current screen is updated.
	 *
	 * g The Graphics context for the drawing.
	 */
	public void paint(Graphics g)
	{	
		if (screens != null)
		{
		    // This branch takes precedence, so a pending switch or timer tick waits until the
		    // following paint.
		    if(newScreenLoaded)
            {
		        if ((pendingIndex < 0) && (currentIndex >= 0) && (screens[currentIndex] != null))
                {
                    // Reset run boolean for this screen
                    screens[currentIndex].resume(true);

                    // Handle key pressed booleans for new screen if relevant
                    if (screens[currentIndex].effects.resetKeys)
                    {
                        screens[currentIndex].keyStates = 0;
                        screens[currentIndex].needsUpdate = true;
                    }
                    // 'Draw' the current screen to whatever if relevant
                    if (screens[currentIndex].effects.repaintOnResume)
                    {
                        // Force a paint
                        screens[currentIndex].draw(g);

                        // Start the timer in the normal way
                        startTimer();
                    }
                }
                newScreenLoaded = false;
            }
			else if (pendingIndex >= 0)
			{
				// Cancel the current timer
				cancelTimer();
				
				// Before we do anything else,
				if (currentIndex >= 0)
				{
					// If there's a current screen
					if (screens[currentIndex] != null)
					{
						// Reset run boolean for current screen
						if (screens[currentIndex].effects.suspendOnSwitch)
						{
							// The old screen is suspended only if its effects request it, and
							// destroyOnExit then empties its slot, so switching back requires
							// another setScreen.
							screens[currentIndex].suspend(false);
						}
						
						// Destroy current screen if relevant
						if (screens[currentIndex].effects.destroyOnExit)
						{
							screens[currentIndex].destroy();
							screens[currentIndex] = null;
						}
					}
				}
				
				// For example, with current 0 and pending 2 stored, screen 2 records previousIndex
				// 0 and becomes current. It is drawn and its timer armed only if pendingDraw;
				// otherwise no timer starts and onTimer stays idle.
				if ((pendingIndex < screens.length) && (screens[pendingIndex] != null))
				{
					// Set the previous screen index.
					screens[pendingIndex].previousIndex = currentIndex;
					
					// Reset current index
					currentIndex = pendingIndex;
					
					// Handle key pressed booleans for new screen if relevant
					if (screens[pendingIndex].effects.resetKeys)
					{
						screens[pendingIndex].keyStates = 0;
						screens[pendingIndex].needsUpdate = true;
					}
					
					// Reset run boolean for new screen
					if (screens[pendingIndex].effects.suspendOnSwitch)
					{
						screens[pendingIndex].resume(false);
					}
					
					// 'Draw' the current screen to whatever if relevant
					if (pendingDraw)
					{
						// Start the timer immediately
						screens[pendingIndex].draw(g);
						startTimer();
					}
				}
				// Cleared whether or not the switch happened, which re-enables key and pause
				// handling.
				pendingIndex = -1;
			}
			else if (currentIndex >= 0)
			{
				// The current screen must now handle it, if a timer has been set.
				if (timerDeadline >= 0)
				{
                    // The timer is only checked when paint runs, so ticks come no faster than
                    // repaints. For example, a 100 ms period armed at time 1000 fires on the first
                    // paint after 1100.
                    long time = System.currentTimeMillis();
                    long timeToDeadline = timerDeadline - time;

                    if (timeToDeadline < 0)
                    {
                        // Let the screen handle the timer tick
                        screens[currentIndex].onTimer(g);

                        // Cancel or restart the timer, depending on it's mode.
                        if (screens[currentIndex].effects.repeatTimer)
                        {
                            // Repaint this object and start timer again
                            screens[currentIndex].draw(g);
                            // Rearmed from the current time rather than the old deadline, so a
                            // late paint pushes every later tick back.
                            startTimer();
                        }
                        else
                        {
                            // Cancel the timer.
                            cancelTimer();
                        }
                        // If required, update the screen as well
                        if (screens[currentIndex].needsUpdate)
                        {
                            // update runs only after a tick fires, and only while needsUpdate is
                            // set, for example by a key reset.
                            screens[currentIndex].update();
                        }
                    }
				}
			}
		}
	}
	
	// ---------------------------------------------------------------------------
	/** The following methods are for simple timed screen transitions */
	
	/*
	 * Sets the timer deadline from the current screen's timer period.
	 * Requires that the current index has been set.
	 */
	private void startTimer()
	{
		// Requires currentIndex to point at a stored screen; each caller has checked or just set
		// that.
		timerDeadline = System.currentTimeMillis() + screens[currentIndex].effects.timerPeriod;
	}
	
	/*
	 * Cancels the timer for the current Screen.
	 */
	private void cancelTimer()
	{
		// Only this method and the deadline test in paint use -1 to mean the timer is off.
		timerDeadline = -1;
	}
};
