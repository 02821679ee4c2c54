package ir.renmeto.goftardemo;

public class Tools {
	
	public static Boolean enable = true;

	  /**
	   * @return if enabled, the persian transformed text, otherwise the argument
	   * transparently.
	   */
	public static String fa(String text) {
		if (text == null) {
			return null;
		} else if (enable) {
			// Farsi yeh becomes Arabic yeh, and the Arabic semicolon and comma become ASCII,
			// before shaping.
			text = text.replace('\u06cc', '\u064a');
			text = text.replace('\u061b', ';');
			text = text.replace('\u060c', ',');
			StringBuffer reshaped = new StringBuffer();
			ArabicLigaturizer.shape(text.toCharArray(), reshaped, 1);
			return reshaped.toString();
		} else {
			return text;
		}

	}
}
