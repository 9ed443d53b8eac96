package main;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in the emulator, headless and in-process, on a descriptor of the test's own. */
public class Emulator
{
	public static PoppingManiaMIDlet start(String... properties) throws Exception
	{
		// A phone starts each run in a fresh VM: clear what an earlier start left in the statics.
		VservManager.startMainApp = false;
		PoppingManiaMIDlet.isStartInstanceRunning = false;
		PoppingManiaMIDlet.defaultLanguage = null;
		PoppingManiaMIDlet.galleryEnabled = false;
		PoppingManiaMIDlet.pogoLogoEnabled = false;
		File jad = File.createTempFile("test", ".jad");
		jad.deleteOnExit();
		Writer out = new FileWriter(jad);
		out.write("MIDlet-1: Test, , main.PoppingManiaMIDlet\nMIDlet-Name: Test\n");
		for (String property : properties)
		{
			out.write(property + "\n");
		}
		out.close();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"main.PoppingManiaMIDlet", "--propertiesjad", jad.getPath()});
		PoppingManiaMIDlet midlet = (PoppingManiaMIDlet) MIDletBridge.getCurrentMIDlet();
		// The emulator shows the screen on its own thread.
		for (int i = 0; i < 250 && Display.getDisplay(midlet).getCurrent() == null; i++)
		{
			Thread.sleep(20);
		}
		return midlet;
	}
}
