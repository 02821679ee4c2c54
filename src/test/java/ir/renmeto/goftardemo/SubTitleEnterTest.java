/*
 * Tests the screen that shows one full text chosen by an STNom of the form title number, "%", line
 * number. Typed search text colours each of its matches red through spans, and the characters of
 * the text itself are never changed.
 */
package ir.renmeto.goftardemo;

import static ir.renmeto.goftardemo.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubTitleEnterTest {

	/**
	 * The text expected for STNom "1%2": four lines joined by newlines, compared as plain unshaped
	 * text.
	 */
	static final String TEXT = "پدربزرگ در باغ کوچک خود درخت گردو کاشت.\n"
			+ "همسایه خندید و گفت تو میوه آن را نمی بینی.\n"
			+ "پدربزرگ گفت دیگران کاشتند و ما خوردیم.\n"
			+ "ما می کاریم و دیگران می خورند.";

	@Test
	public void showsTheTextAndColoursOnlyWhatIsTypedRed() {
		SubTitleEnter screen = start(SubTitleEnter.class, new Intent().putExtra("STNom", "1%2"));
		TextView text = (TextView) screen.findViewById(R.id.textView1);
		assertEquals(TEXT, text.getText().toString());
		EditText search = (EditText) screen.findViewById(R.id.editText1);
		search.setText("دیگران");
		// The word occurs twice in TEXT, so it gets two separate spans.
		assertRed(text, "دیگران", 2);
		search.setText("باغ");
		// A new search leaves only its own spans, so the earlier spans are gone.
		assertRed(text, "باغ", 1);
		assertEquals(TEXT, text.getText().toString());
	}

	static void assertRed(TextView text, String typed, int times) {
		Spanned shown = (Spanned) text.getText();
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		// The check covers the number of spans, their colour and their exact ranges, so an extra
		// or misplaced span fails.
		assertEquals(times, spans.length);
		for (ForegroundColorSpan span : spans) {
			assertEquals(Color.RED, span.getForegroundColor());
			assertEquals(typed, shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
		}
	}

	@Test
	public void appFontSettingSetsTheTextFont() {
		setting("appfont", true);
		SubTitleEnter screen = start(SubTitleEnter.class, new Intent().putExtra("STNom", "4%3"));
		TextView text = (TextView) screen.findViewById(R.id.textView1);
		// With STNom "4%3" only the start of the text is checked.
		assertTrue(text.getText().toString().startsWith("دریا آبی"));
		assertEquals("fonts/BMitra.ttf", font(text));
	}
}
