/*
 * Starts the midlet in the emulator on each test's own descriptor lines and checks the static
 * settings it derives: which of a prefixed and a plain key wins, how the language list and its two
 * code tables are built, and which values turn the upsell, gallery and logo flags on.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DescriptorRulesTest
{
	@Test
	public void plainKeysAndDefaults() throws Exception
	{
		// With no LangList the list is the single tag en-GB, which is also the default. Gallery:
		// True leaves the gallery off here, while true turns it on in the next test.
		PoppingManiaMIDlet midlet = Emulator.start("Wap-Type: 2", "Upsell-Enabled: TRUE",
				"Upsell-URL: http://localhost/plain", "More-Games-Name: More", "Gallery: True",
				"POGO_LOGO: TRUE");

		assertEquals(Arrays.asList("en-GB"), PoppingManiaMIDlet.languages);
		assertEquals("en-GB", PoppingManiaMIDlet.defaultLanguage);
		assertEquals(2, midlet.wapType);
		assertTrue(PoppingManiaMIDlet.upsellActive);
		assertFalse(PoppingManiaMIDlet.galleryEnabled);
		assertTrue(PoppingManiaMIDlet.pogoLogoEnabled);
		assertEquals("", PoppingManiaMIDlet.leaderBoardEnable);
	}

	@Test
	public void prefixedKeysWinAndMultiGivesSixLanguages() throws Exception
	{
		// Each prefixed key beats its plain twin even when empty: the empty prefixed URL gives an
		// empty upsell URL, so the upsell stays off although it is enabled with type 2.
		PoppingManiaMIDlet midlet = Emulator.start("LangList: multi", "Glu-Locale: de",
				"Glu-Wap-Type: 2", "Wap-Type: 1", "Glu-Upsell-Enabled: true",
				"Glu-Upsell-URL: ", "Upsell-URL: http://localhost/plain", "Gallery: true");

		assertEquals(Arrays.asList("en", "fr", "it", "de", "es", "ptbr"),
				PoppingManiaMIDlet.languages);
		assertNull(PoppingManiaMIDlet.defaultLanguage);
		assertEquals(105, PoppingManiaMIDlet.localeCodes[5]);
		assertEquals(111, PoppingManiaMIDlet.localeTags[5]);
		assertEquals(1031, PoppingManiaMIDlet.selectLanguage(4));
		assertEquals(2, midlet.wapType);
		assertEquals("", PoppingManiaMIDlet.upsellUrl);
		assertFalse(PoppingManiaMIDlet.upsellActive);
		assertTrue(PoppingManiaMIDlet.galleryEnabled);
	}

	@Test
	public void listIsTrimmedAndUnknownLanguageFallsBack() throws Exception
	{
		// The list is split on commas and each entry trimmed; the unknown entry gets 0 in both
		// tables, yet selecting it still sets the current index. The logo needs TRUE, not True.
		Emulator.start("LangList: en, xx ,de", "Glu-Wap-Type: 2",
				"Glu-Upsell-URL: http://localhost/", "POGO_LOGO: True");

		assertEquals(Arrays.asList("en", "xx", "de"), PoppingManiaMIDlet.languages);
		assertArrayEquals(new int[] {100, 0, 103}, PoppingManiaMIDlet.localeCodes);
		assertArrayEquals(new int[] {106, 0, 109}, PoppingManiaMIDlet.localeTags);
		assertEquals(1026, PoppingManiaMIDlet.selectLanguage(1));
		assertEquals(1, PoppingManiaMIDlet.currentLanguageIndex);
		assertFalse(PoppingManiaMIDlet.upsellActive);
		assertFalse(PoppingManiaMIDlet.pogoLogoEnabled);
	}

	@Test
	public void upsellNeedsWapTypeTwo() throws Exception
	{
		// A type of 1 keeps the upsell off even when it is enabled and has a URL.
		Emulator.start("Glu-Wap-Type: 1", "Glu-Upsell-Enabled: true",
				"Glu-Upsell-URL: http://localhost/");

		assertFalse(PoppingManiaMIDlet.upsellActive);
	}
}
