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

    /*
     * Keeps the midlet; this stand-in shows no ad, so it has no use for the ad settings.
     */
    public VservManager(PoppingManiaMIDlet midlet, Hashtable config)
    {
        this.midlet = midlet;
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
