/*
 * Checks Tools.fa on whole words: the choice of joined forms, the lam-alef ligature, dropped vowel
 * marks, and characters that pass through. Expected results are written as presentation-form
 * escapes.
 */
package ir.renmeto.goftardemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void shapesPersianWordsByTheirNeighbours() {
		// Seen takes its initial form and lam joins it as the final lam-alef ligature. Meem
		// follows alef, which cannot join forward, so meem stays isolated.
		assertEquals("\uFEB3\uFEFC\uFEE1", Tools.fa("سلام"));
		// The space has no forms, so it ends the first word's joins and starts the second word
		// afresh.
		assertEquals("\uFB94\uFED4\uFE98\uFE8E\uFEAD \uFB58\uFEF4\uFB8F", Tools.fa("گفتار پیک"));
	}

	@Test
	public void dropsVowelMarksWithoutBreakingTheJoin() {
		// beh, fatha, teh: the mark goes and beh still joins teh
		assertEquals("\uFE91\uFE96", Tools.fa("\u0628\u064E\u062A"));
	}

	@Test
	public void nonJoiningLettersAndOtherCharacters() {
		// lam-alef alone is isolated; hamza joins nothing; dal ends a join; Latin and digits stay
		assertEquals("\uFEFB", Tools.fa("لا"));
		assertEquals("\uFE8F\uFE80\uFEA9\uFE91\uFEAA", Tools.fa("\u0628\u0621\u062F\u0628\u062F"));
		// Arabic semicolon and comma come back as their ASCII counterparts, while the Latin letter
		// and digit stay as they are.
		assertEquals("a1; ,", Tools.fa("a1\u061B \u060C"));
	}
}
