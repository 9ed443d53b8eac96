/*
 * Stand-in for the ad SDK that shows an ad before the game starts; no registry serves it. This
 * one shows no ad and fetches nothing: showAtStart lets the game start at once.
 */
package main;

import java.util.Hashtable;

/** Ad manager stand-in that hands control straight back to the midlet's start. */
public class VservManager
{
    /** Set once the ad step is over; from then on startApp goes straight to startMainApp. */
    public static boolean startMainApp = false;

    private PoppingManiaMIDlet midlet;
    private Hashtable config;

    /*
     * Keeps the midlet and the settings table it is given.
     */
    public VservManager(PoppingManiaMIDlet midlet, Hashtable config)
    {
        this.midlet = midlet;
        this.config = config;
    }

    /*
     * Shows no ad: lets the main app start and hands control back to the midlet's start.
     */
    public void showAtStart()
    {
        startMainApp = true;
        midlet.startApp();
    }
}
