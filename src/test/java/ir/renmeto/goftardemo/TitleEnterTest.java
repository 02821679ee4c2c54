/*
 * Tests TitleEnter, which lists one raw file chosen by the TitleNom extra. A tap opens
 * SubTitleEnter with "TitleNom%line" for TitleNom 1, or SubTitle2Enter with the bare line number
 * for TitleNom 2. The tests check that numbering, filtering and the tap's STNom survive both
 * typing and rotation.
 */
package ir.renmeto.goftardemo;

import static ir.renmeto.goftardemo.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleEnterTest {

	/**
	 * TitleNom is an int extra, unlike STNom, which is a string.
	 */
	static TitleEnter open(int titleNom) {
		return start(TitleEnter.class, new Intent().putExtra("TitleNom", titleNom));
	}

	@Test
	public void listsTheRawFileOfEachMenuRowNumberedFromOne() {
		// The array is indexed by TitleNom. Slots 0 and 3 are null because menu rows 0 and 3 never
		// open TitleEnter.
		String[] firsts = {null, "مرد دانا و کوزه آب", "درباره کار و کوشش", null, "باران بهاری"};
		for (int titleNom : new int[] {1, 2, 4}) {
			ListView list = open(titleNom).getListView();
			assertEquals(4, list.getAdapter().getCount());
			View row = row(list, 0);
			assertEquals(Tools.fa(firsts[titleNom]), text(row, R.id.textView1));
			assertEquals("1", text(row, R.id.button2));
		}
	}

	@Test
	public void aFilteredTapOpensTheTextWithItsOwnNumber() {
		TitleEnter screen = open(1);
		ListView list = type(screen, "چراغ");
		assertEquals(1, list.getAdapter().getCount());
		// The only match keeps number 4, and that number, not position 0, goes into STNom.
		assertEquals("4", text(row(list, 0), R.id.button2));
		list.performItemClick(null, 0, 0);
		Intent intent = started(screen);
		assertEquals(SubTitleEnter.class.getName(), intent.getComponent().getClassName());
		// For TitleNom 1 the tap sends TitleNom, "%", then the line number: "1%4".
		assertEquals("1%4", intent.getStringExtra("STNom"));

		screen = open(2);
		type(screen, "دانش").performItemClick(null, 0, 0);
		intent = started(screen);
		assertEquals(SubTitle2Enter.class.getName(), intent.getComponent().getClassName());
		// For TitleNom 2 the tap opens SubTitle2Enter and sends only the line number.
		assertEquals("3", intent.getStringExtra("STNom"));
	}

	@Test
	public void aSearchTypedBeforeRotationFiltersTheReloadedList() {
		TitleEnter screen = rotate(TitleEnter.class, new Intent().putExtra("TitleNom", 1), "چراغ");
		assertEquals(1, screen.getListView().getAdapter().getCount());
		screen.getListView().performItemClick(null, 0, 0);
		// After rotation, the tapped filtered row still carries its original number 4.
		assertEquals("1%4", started(screen).getStringExtra("STNom"));
	}

	@Test
	public void settingsShowPlainTextInTheAppFont() {
		setting("facorr", false);
		setting("appfont", true);
		View row = row(open(4).getListView(), 0);
		assertEquals("باران بهاری", text(row, R.id.textView1));
		assertEquals("fonts/BMitra.ttf", font((TextView) row.findViewById(R.id.textView1)));
	}
}
