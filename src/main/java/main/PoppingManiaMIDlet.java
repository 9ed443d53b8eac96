/*
 * Reads the application descriptor properties into static settings for languages, locale codes,
 * upsell, leaderboard, gallery and logos, then creates the main menu screen, shows it and forwards
 * pause and destroy to it. startApp either calls startMainApp directly when
 * VservManager.startMainApp is set, or, once only, builds a configuration table and hands it to a
 * new VservManager with showAtStart. Language setup has a fixed order: getLanguageList fills
 * languages, localeTags is sized from it, and buildLocaleCodes then fills both localeCodes and
 * localeTags. selectLanguage later turns an index into that list into a string table id.
 */
package main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainMenuScreen;
import unnamed.GameScreen;

/**
 * <p>Main class of the midlet application.</p>
 */
public class PoppingManiaMIDlet extends MIDlet
{
    // The canvas
    private GameScreen mainScreen;
    
    /**
     * Set by constructorMainApp; startMainApp reads every property through it, so that method must
     * run first or those calls throw a NullPointerException.
     */
    public static PoppingManiaMIDlet instance = null;

	public static Vector languages;
	/**
	 * Parallel to languages: entry i holds the tag that buildLocaleCodes chose for languages[i],
	 * and stays 0 for a language it does not recognise.
	 */
	public static int[] localeTags;
	/**
	 * Parallel to languages in the same way; selectLanguage reads it by index.
	 */
	public static int[] localeCodes;
    public static int currentLanguageIndex; // Stores the index of current selected language.

	public static String defaultLanguage;
	

    
	public static String upsellUrl;

    /** More Games menu item string. */
    public static String moreGamesName ;

    /** Upsell related attributes. */
    public boolean upsellEnabled;
    public int wapType;
    /**
     * True only when wapType is 2, upsell is enabled and the URL is non-empty; startMainApp
     * computes it once.
     */
    public static boolean upsellActive = false;
    public static String midletName;
    
    // To enable or disable gallery screen
    public static boolean galleryEnabled;
    
    /** Leaderboard server related attributes. */
	public static String leaderBoardEnable;
	public static String leaderBoardUrl;
	
	// POGO related attributes.
    public static String pogoLogo;
   public static boolean pogoLogoEnabled=false; 
   public static boolean clientLogoEnabled;
   
    /**
     * <p>The phone creates the midlet through this constructor.</p>
     */
    public PoppingManiaMIDlet()
    {
        constructorMainApp();
    }

    /**
     * <p>Initializes variables on app startup.</p>
     */
    public void startMainApp()
    {
        // Only the first call initialises; later calls, for example after a pause, just notify the
        // existing screen.
        if (mainScreen == null)
        {	  
        	mainScreen = new MainMenuScreen(this);
        	leaderBoardEnable = instance.getAppProperty("LEADER_BOARD_ENABLE");
        	// An absent property becomes an empty string, so this field is never null after
        	// startup.
        	if(leaderBoardEnable == null)
        	{
        		leaderBoardEnable = "";
        	}
			leaderBoardUrl = instance.getAppProperty("LEADERBOARD_URL");
			String checkGallery = instance.getAppProperty("Gallery");
			// With no Gallery property the flag keeps its previous value; any value other than
			// exactly "true" (case-sensitive) clears it.
			if(checkGallery != null)
			{
				if(checkGallery.equals("true"))
				{
					galleryEnabled = true;
				}
				else
				{
					galleryEnabled = false;
				}
			}
        	
        	
            languages = getLanguageList();
            // Must be allocated before buildLocaleCodes, which writes into it by index.
            localeTags = new int[languages.size()];
            localeCodes = buildLocaleCodes();
        	// Initialise default language if necessary
        	if(languages.size()==1 && defaultLanguage == null)
        	{
			  defaultLanguage = (String)languages.elementAt(0);
        	}
    		
   			// Read the WAP type
			String temp = instance.getAppProperty("Glu-Wap-Type");
			// The prefixed key wins and the plain key is only a fallback; the upsell keys below
			// follow the same order.
			if (temp == null)
			{
				temp = instance.getAppProperty("Wap-Type");
			}
   			if (temp != null)
		{
   			// parseInt throws NumberFormatException on non-numeric text, which would abort the
   			// rest of startup.
   			wapType = Integer.parseInt(temp.trim());
		}
		else
		{
			wapType = 0;
		}

			temp = instance.getAppProperty("Glu-Upsell-Enabled");
			if (temp == null)
			{
				temp = instance.getAppProperty("Upsell-Enabled");
			}
			// Compared case-insensitively; nothing here sets upsellEnabled back to false, so its
			// starting value comes from constructorMainApp.
			if(temp !=null && temp.toLowerCase().equals("true"))
			{ 
				upsellEnabled = true;
			}
			
			temp = instance.getAppProperty("Glu-Upsell-URL");
			if (temp == null)
			{
				temp = instance.getAppProperty("Upsell-URL");
			}
			upsellUrl = temp;			
			// Example: wapType 2, upsell enabled and an empty URL gives false; the same with a
			// non-empty URL gives true.
			if(wapType == 2 && upsellEnabled && upsellUrl !=null)
			{
				if(!upsellUrl.equals("")){
					upsellActive = true;
				}else{
					upsellActive = false;
				}
			}
			else
			{
				upsellActive = false;
			}
			
            /** Reads the more games name from the application properties. */
            moreGamesName = instance.getAppProperty("More-Games-Name");
            midletName = instance.getAppProperty("MIDlet-Name");
            /** POGO logo feature */
    		pogoLogo = getAppProperty("POGO_LOGO");
    		if(pogoLogo != null && !pogoLogo.equals(""))
    		{
    			// Only "true" or "TRUE" enables the logo; any other non-empty value leaves the
    			// flag unchanged.
    			if(pogoLogo.equals("true") || pogoLogo.equals("TRUE"))
    				pogoLogoEnabled = true;
    			
    		}
    		else
    			pogoLogoEnabled = false;
    		
    	    /** Client logo */
    		String clientLogo = getAppProperty("ClientLogoEnable");
    		if(clientLogo != null && (clientLogo.equals("true") || clientLogo.equals("TRUE")))
    			clientLogoEnabled = true;
    		else
    			clientLogoEnabled = false;
        	
        	// The screen is shown only after all settings are read, so it never sees them
        	// half-initialised.
        	Display.getDisplay(this).setCurrent(mainScreen);
        }
        else
        {
            // Already started: notify the screen that it is shown again
            mainScreen.showNotify();
        }
    }

    /**
     * <p>Cleans up resources on app destruction.</p>
     */
    public void destroyMainApp(boolean unconditional)
    {
    	
    	// Requires startMainApp to have created mainScreen.
    	mainScreen.changeState(3);
    }

    /**
     * <p>Notifies the screen that the app is paused.</p>
     */
    public void pauseMainApp()
    {
    	mainScreen.hideNotify();
    }

    /**
     * <p>Returns the running midlet instance.</p>
     * @return the midlet instance
     */
    public static PoppingManiaMIDlet getInstance()
    {
        return instance;
    }
  
   /**
    * Guards startApp so the VservManager setup runs at most once, even if startApp is called again
    * before the main app is allowed to start.
    */
   static boolean isStartInstanceRunning = false;


	/**
	 * LangList takes priority over the locale property. Null gives en-GB alone, "multi" gives six
	 * fixed codes, and anything else is split on commas with each piece trimmed. For example, "en,
	 * fr ,de" yields en, fr, de, while a value without commas yields a one-element list.
	 */
	public Vector getLanguageList() {
    	Vector list = new Vector();
    	String langListStr = instance.getAppProperty("LangList");
        if (langListStr == null)
        {
        	langListStr = instance.getAppProperty("Glu-Locale");
        }
    	if (langListStr == null)
    	{
	        // Default localisation
	        list.addElement("en-GB");
			return list;
    	}
    	else if (langListStr.equals("multi"))
    	{
	        // Multi-language
	        list.addElement("en");
	        list.addElement("fr");
	        list.addElement("it");
	        list.addElement("de");
	        list.addElement("es");
	        list.addElement("ptbr");
    	}
    	else
    	{
	    	// Comma separated list of languages
	    	while (true) {
	    		int i = langListStr.indexOf(",");
	    		String lang;
	    		if (i < 0) {
	    			// This is the last piece, or the only piece, so the loop ends after adding it.
	    			lang = langListStr.trim();
	    		} else {
	    			lang = langListStr.substring(0, i).trim();
	    		}
	    		list.addElement(lang);
	    		if (i >= 0) {
	    			langListStr = langListStr.substring(i+1);
	    		} else {
	    			break;
	    		}
	    	}
    	}
    	
    	return list;
    }
    
    /**
     * Requires languages and a localeTags array of the same size to exist already. Both the short
     * and the region form of each language are accepted. An unrecognised entry leaves 0 in both
     * arrays; for example, the multi list maps ptbr to code 105 and tag 111.
     */
    public static int[] buildLocaleCodes() {
		int[] list = new int[languages.size()];
		for (int i=0; i<languages.size(); ++i) {
			String type = (String)languages.elementAt(i);
			if (type.equals("en-GB") || type.equals("en"))
			{
				list[i] = 100;
				localeTags[i] = 106;
			}
			else if (type.equals("fr-FR") || type.equals("fr"))
			{
				list[i] = 101;
				localeTags[i] = 107;
			}
			else if (type.equals("it-IT") || type.equals("it"))
			{
				list[i] = 102;
				localeTags[i] = 108;
			}
			else if (type.equals("de-DE") || type.equals("de"))
			{
				list[i] = 103;
				localeTags[i] = 109;
			}
			else if (type.equals("es-ES") || type.equals("es"))
			{
				list[i] = 104;
				localeTags[i] = 110;
			}
			else if (type.equals("pt-PT") || type.equals("ptbr"))
			{
				list[i] = 105;
				localeTags[i] = 111;
			}
		}
		return list;
	}
	
/**
 * Stores the index and translates its locale code into a string table id. Any unmatched code,
 * including the 0 left for unknown languages, falls back to the same id as code 100; for example,
 * code 104 gives 1031. index must be a valid index into localeCodes, or an
 * ArrayIndexOutOfBoundsException is thrown.
 */
public static int selectLanguage(int index) 
{
		currentLanguageIndex = index;   	
    	System.out.println("currenlang"+currentLanguageIndex);
		// Maps the locale code to the id of its string table
		int locale;
		if (localeCodes[index] == 100)
		{
			locale = 1026;
		}
		else if (localeCodes[index] == 101)
		{
			locale = 1027;
		}
		else if (localeCodes[index] == 104)
		{
			locale = 1031;
		}
		else if (localeCodes[index] == 103)
		{
			locale = 1028;
		}
		else if (localeCodes[index] == 102)
		{
			locale = 1029;
		}
		else if (localeCodes[index] == 105)
		{
			locale = 1030;
		}
		else
		{
			locale = 1026;
		}
		return locale;
    }

public void pauseApp()
{
    // Before the main app has started there is no screen to pause.
    if(!VservManager.startMainApp)
        return;
    pauseMainApp();
}

public void destroyApp(boolean unconditional)
{
    // Before the main app has started there is no screen to destroy.
    if(!VservManager.startMainApp)
        return;
	destroyMainApp(unconditional);  
  
}

// Initialises the midlet's fields and the shared instance.
public void constructorMainApp()
{
	upsellEnabled = false;
	wapType = 0;

	// startMainApp reads properties through this reference, so it must be set before startApp
	// reaches startMainApp.
	instance = this;   
}

	protected void startApp() 
	{
		if(VservManager.startMainApp)
	    {
	     	  startMainApp();
	    }
		else
		{

    	         // A repeated startApp while the first setup pass is in progress returns here
    	         // without creating a second manager.
    	         if(isStartInstanceRunning)
        	     {
        	 	return;
            	           }
           	else
            	{
            	isStartInstanceRunning = true;
            	// A fresh table of string settings is built on the single pass that reaches this
            	// point and passed to the VservManager constructor.
            	configHashTable = new Hashtable();
           	configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
            new VservManager(this, configHashTable).showAtStart();
	    	    	                   
            	}
    }
}
    
    static Hashtable configHashTable;

}
