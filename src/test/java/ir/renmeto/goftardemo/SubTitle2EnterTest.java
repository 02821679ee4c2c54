/*
 * Tests the screen that lists the lines picked by STNom. The checks cover its row numbering,
 * filtering by typed text, sharing of a tapped line, filtering after a rotation, and the two
 * display settings.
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
public class SubTitle2EnterTest {

	@Test
	public void listsNumberedLinesFiltersAndSharesTheTappedLine() {
		// Here STNom is a bare number in a string extra, as TitleEnter sends it for TitleNom 2.
		SubTitle2Enter screen = start(SubTitle2Enter.class, new Intent().putExtra("STNom", "3"));
		ListView list = screen.getListView();
		assertEquals(4, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals(Tools.fa("هر کتاب پنجره ای تازه است"), text(row, R.id.textView1));
		assertEquals("2", text(row, R.id.button2));

		// Typing narrows the list to two rows.
		list = type(screen, "راه");
		assertEquals(2, list.getAdapter().getCount());
		// The second match keeps number 3, so a row's number follows its line in the source, not
		// its filtered position.
		assertEquals("3", text(row(list, 1), R.id.button2));
		list.performItemClick(null, 1, 1);
		// The shared line is the plain text, not the shaped form shown on screen.
		assertShared(screen, "پرسیدن راه را کوتاه می کند");
	}

	@Test
	public void aSearchTypedBeforeRotationFiltersTheReloadedList() {
		assertEquals(2, rotate(SubTitle2Enter.class, new Intent().putExtra("STNom", "3"), "راه").getListView().getAdapter().getCount());
	}

	@Test
	public void settingsShowPlainTextInTheAppFont() {
		setting("facorr", false);
		setting("appfont", true);
		SubTitle2Enter screen = start(SubTitle2Enter.class, new Intent().putExtra("STNom", "1"));
		View row = row(screen.getListView(), 0);
		assertEquals("کار امروز راه فردا را هموار می کند", text(row, R.id.textView1));
		// The number button uses a different font asset from the About text.
		assertEquals("fonts/BRoya.ttf", font((TextView) row.findViewById(R.id.button2)));
	}
}
