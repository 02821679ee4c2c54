/*
 * Rewrites a run of characters into joined display forms in one left-to-right pass. shape finds
 * each character's row in FORMS through row, and uses letter to find the nearest non-mark
 * neighbour on each side. It picks the isolated, final, initial or medial column by whether those
 * neighbours can join. A lam followed by an alef listed in LAM_ALEF becomes one ligature
 * character. The tables are only read, so calls share no state, and dest is only appended to.
 */
package ir.renmeto.goftardemo;

/**
 * Replaces Arabic and Persian letters by their presentation forms, so that text shows joined where
 * the display does no shaping of its own.
 */
class ArabicLigaturizer {

	/** Each row: the letter, then its isolated, final, initial and medial forms; 0 where it has none. */
	private static final char[][] FORMS = {
		{'\u0621', '\uFE80', 0, 0, 0},
		{'\u0622', '\uFE81', '\uFE82', 0, 0},
		{'\u0623', '\uFE83', '\uFE84', 0, 0},
		{'\u0624', '\uFE85', '\uFE86', 0, 0},
		{'\u0625', '\uFE87', '\uFE88', 0, 0},
		{'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'},
		{'\u0627', '\uFE8D', '\uFE8E', 0, 0},
		{'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'},
		{'\u0629', '\uFE93', '\uFE94', 0, 0},
		{'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'},
		{'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'},
		{'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'},
		{'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'},
		{'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'},
		{'\u062F', '\uFEA9', '\uFEAA', 0, 0},
		{'\u0630', '\uFEAB', '\uFEAC', 0, 0},
		{'\u0631', '\uFEAD', '\uFEAE', 0, 0},
		{'\u0632', '\uFEAF', '\uFEB0', 0, 0},
		{'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'},
		{'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'},
		{'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'},
		{'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'},
		{'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'},
		{'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'},
		{'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'},
		{'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'},
		{'\u0640', '\u0640', '\u0640', '\u0640', '\u0640'},
		{'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'},
		{'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'},
		{'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'},
		{'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'},
		{'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'},
		{'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'},
		{'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'},
		{'\u0648', '\uFEED', '\uFEEE', 0, 0},
		{'\u0649', '\uFEEF', '\uFEF0', 0, 0},
		{'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'},
		{'\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59'},
		{'\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D'},
		{'\u0698', '\uFB8A', '\uFB8B', 0, 0},
		{'\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91'},
		{'\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95'},
	};

	/** Lam followed by alef with madda, hamza above, hamza below or none: isolated and final ligature. */
	private static final char[][] LAM_ALEF = {
		{'\u0622', '\uFEF5', '\uFEF6'},
		{'\u0623', '\uFEF7', '\uFEF8'},
		{'\u0625', '\uFEF9', '\uFEFA'},
		{'\u0627', '\uFEFB', '\uFEFC'},
	};

	/**
	 * Column indices into a FORMS row, where column 0 holds the letter that row matches on;
	 * LAM_ALEF rows use 1 and 2 directly for their isolated and final ligature.
	 */
	private static final int ISOLATED = 1, FINAL = 2, INITIAL = 3, MEDIAL = 4;

	/**
	 * Appends src to dest with each letter in the form that its neighbours call for. Vowel marks
	 * do not break a join; level 1 leaves them out.
	 */
	static void shape(char[] src, StringBuffer dest, int level) {
		// Each step appends one character, or none for a dropped mark or for the alef absorbed
		// into a lam-alef ligature.
		for (int i = 0; i < src.length; i++) {
			char c = src[i];
			// Marks are handled before the table lookup and never count as neighbours, because
			// letter steps over them.
			if (isMark(c)) {
				if (level != 1) dest.append(c);
				continue;
			}
			char[] forms = forms(c);
			// A character without a row, such as a space, digit or Latin letter, is copied
			// unchanged; because has then returns false for it, it also stops both neighbours from
			// joining across it.
			if (forms == null) {
				dest.append(c);
				continue;
			}
			int prev = letter(src, i - 1, -1);
			// Joining backwards needs this letter to have a final form and the previous letter to
			// have an initial one. Hamza's final column is 0, so it never joins the letter before
			// it.
			boolean joinsPrev = forms[FINAL] != 0 && prev >= 0 && has(src[prev], INITIAL);
			int next = letter(src, i + 1, 1);
			// The ligature check comes before joinsNext because the ligature replaces both
			// letters. For "سلام" the lam joins the preceding seen, so the final ligature in
			// column 2 is written.
			if (c == '\u0644' && next >= 0) {
				char[] ligature = lamAlef(src[next]);
				if (ligature != null) {
					dest.append(ligature[joinsPrev ? 2 : 1]);
					// Setting i to the alef's index makes the loop's i++ continue after the alef.
					i = next;
					continue;
				}
			}
			// Joining forwards needs this letter's initial form and a following letter with a
			// final form. For beh, hamza, dal, beh, dal, the first beh stays isolated, and the
			// second beh takes its initial form before the last dal.
			boolean joinsNext = forms[INITIAL] != 0 && next >= 0 && has(src[next], FINAL);
			// Joining on both sides gives the medial column. Rows whose initial and medial are 0
			// cannot reach this branch, because joinsNext is then false.
			if (joinsPrev && joinsNext) dest.append(forms[MEDIAL]);
			else if (joinsPrev) dest.append(forms[FINAL]);
			else if (joinsNext) dest.append(forms[INITIAL]);
			else dest.append(forms[ISOLATED]);
		}
	}

	private static boolean isMark(char c) {
		// A single contiguous range; characters outside it, tatweel included, are looked up in
		// FORMS like letters.
		return c >= '\u064B' && c <= '\u0652';
	}

	/** The index of the nearest character from i in direction step that is not a mark, or -1. */
	private static int letter(char[] src, int i, int step) {
		while (i >= 0 && i < src.length && isMark(src[i])) i += step;
		// Walking off either end while skipping marks returns -1, which callers treat as "no
		// neighbour".
		return i >= 0 && i < src.length ? i : -1;
	}

	private static char[] forms(char c) {
		return row(FORMS, c);
	}

	/** Whether c has the given form: an initial one joins the next letter, a final one the previous. */
	private static boolean has(char c, int form) {
		char[] forms = forms(c);
		// A column of 0 means the form is missing, so the letter cannot join in that direction.
		return forms != null && forms[form] != 0;
	}

	private static char[] lamAlef(char c) {
		return row(LAM_ALEF, c);
	}

	/** The row of table that starts with c, or null. */
	private static char[] row(char[][] table, char c) {
		for (char[] row : table) {
			// The lookup is a linear scan that returns the first row whose column 0 equals c.
			if (row[0] == c) return row;
		}
		return null;
	}
}
