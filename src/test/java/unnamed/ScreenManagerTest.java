/*
 * Drives ScreenManager directly with screens that count its calls; every paint gets a null
 * Graphics, which CountingScreen never uses. A switch is requested by setPendingTransition and
 * carried out by the next paint, so each check of a switch follows a paint.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class ScreenManagerTest
{
	/** Counts what the manager asks of it. */
	static class CountingScreen extends Screen
	{
		/**
		 * Counters of the manager's calls; suspend and resume are inherited, so running shows
		 * which of them came last.
		 */
		int draws, timers, updates, keys, destroys;
		
		public void draw(Graphics g)
		{
			draws++;
		}
		
		public void onTimer(Graphics g)
		{
			timers++;
		}
		
		public void update()
		{
			updates++;
		}
		
		public void keyPressed(int keyCode)
		{
			keys++;
		}
		
		public void destroy()
		{
			destroys++;
		}
	}
	
	private ScreenManager manager = new ScreenManager();
	
	private CountingScreen screen(int index, boolean suspendOnSwitch, boolean destroyOnExit)
	{
		CountingScreen screen = new CountingScreen();
		screen.effects.suspendOnSwitch = suspendOnSwitch;
		screen.effects.destroyOnExit = destroyOnExit;
		// With resetKeys set, becoming current clears keyStates and sets needsUpdate.
		screen.effects.resetKeys = true;
		manager.setScreen(index, screen, null);
		return screen;
	}
	
	private void switchTo(int index, boolean draw)
	{
		manager.setPendingTransition(index, draw);
		manager.paint(null);
	}
	
	@Test
	public void switchHappensOnPaintAndCleansUpTheOldScreen()
	{
		manager.initialize(3, this);
		CountingScreen first = screen(0, true, true);
		CountingScreen second = screen(1, true, false);
		switchTo(0, true);
		// Held keys on the next screen, so the switch can be seen clearing them.
		second.keyStates = 5;
		
		manager.setPendingTransition(1, false);
		assertEquals(0, manager.getCurrentIndex());
		manager.paint(null);
		
		assertEquals(1, manager.getCurrentIndex());
		// The first screen had suspendOnSwitch and destroyOnExit, so it is suspended and destroyed
		// once; the switch asked for no draw, so the second is not drawn.
		assertFalse(first.running);
		assertEquals(1, first.destroys);
		assertEquals(0, second.previousIndex);
		assertEquals(0, second.keyStates);
		assertTrue(second.needsUpdate);
		assertTrue(second.running);
		assertEquals(0, second.draws);
		
		// An empty slot and an index past the array: the old screen is still cleaned up, then the
		// request is dropped and keys reach it again.
		switchTo(0, true);
		assertFalse(second.running);
		assertEquals(1, manager.getCurrentIndex());
		second.effects.destroyOnExit = true;
		switchTo(5, true);
		assertEquals(1, second.destroys);
		manager.keyPressed(20);
		assertEquals(-1, manager.lastKey);
	}
	
	@Test
	public void keysSetAndClearTheirBitOnlyWithoutAPendingSwitch()
	{
		manager.initialize(1, this);
		CountingScreen screen = screen(0, false, false);
		// A key that arrives while a switch is pending is dropped.
		manager.setPendingTransition(0, false);
		manager.keyPressed(20);
		assertEquals(0, screen.keys);
		
		manager.paint(null);
		manager.keyPressed(20);
		manager.keyPressed(16);
		// Codes 20 and 16 set bits 4 and 0: 16 + 1 = 17; releasing 20 clears bit 4 and leaves 1.
		assertEquals(17, screen.keyStates);
		assertEquals(2, screen.keys);
		manager.keyReleased(20);
		assertEquals(1, screen.keyStates);
	}
	
	@Test
	public void timerRunsOnPaintAndPauseCancelsIt() throws Exception
	{
		manager.initialize(1, this);
		CountingScreen screen = screen(0, false, false);
		switchTo(0, true);
		// Sleeping past the 0 ms period lets the next paint fire one tick; needsUpdate, set by the
		// switch, makes update run once.
		Thread.sleep(5);
		manager.paint(null);
		assertEquals(1, screen.timers);
		assertEquals(1, screen.draws);
		assertEquals(1, screen.updates);
		
		// Without repeatTimer the tick stopped the timer.
		Thread.sleep(5);
		manager.paint(null);
		assertEquals(1, screen.timers);
		
		// Resume restarts the timer only with repaintOnResume; with repeatTimer a tick redraws
		// and rearms, and update runs only while needsUpdate is set.
		screen.effects.repeatTimer = true;
		screen.effects.resetKeys = false;
		screen.needsUpdate = false;
		manager.resume();
		Thread.sleep(5);
		manager.paint(null);
		assertEquals(1, screen.timers);
		screen.effects.repaintOnResume = true;
		manager.resume();
		Thread.sleep(5);
		manager.paint(null);
		Thread.sleep(5);
		manager.paint(null);
		// With the timer restarted and repeatTimer set, the two paints add two ticks, 1 + 2 = 3;
		// update stays at 1 since needsUpdate was cleared and resetKeys is off.
		assertEquals(3, screen.timers);
		assertEquals(3, screen.draws);
		assertEquals(1, screen.updates);
		
		manager.pause();
		assertFalse(screen.running);
		Thread.sleep(5);
		manager.paint(null);
		// pause suspended the screen and cancelled the timer, so the tick count is unchanged.
		assertEquals(3, screen.timers);
	}
}
