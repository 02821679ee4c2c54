/*
 * Tests Title0Enter, the list opened by menu row 0. Each row shows the entry's shaped text, its
 * number, a second field and a picture. The tests also cover filtering by typed text, sharing a
 * tapped entry, filtering after a rotation, and the plain-text and font settings.
 */
package ir.renmeto.goftardemo;

import static ir.renmeto.goftardemo.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Title0EnterTest {

	@Test
	public void rowsShowEntryNumberSecondFieldAndPicture() {
		Title0Enter screen = start(Title0Enter.class, new Intent());
		ListView list = screen.getListView();
		assertEquals(28, list.getAdapter().getCount());
		// getChildAt reads a row the list really laid out, unlike row, which builds a new one.
		View row = list.getChildAt(0);
		assertEquals(Tools.fa("نیکی کن و در آب انداز"), text(row, R.id.textView1));
		assertEquals("1", text(row, R.id.button2));
		// textView2 holds the entry's second field, shaped like the first.
		assertEquals(Tools.fa("پند کهن"), text(row, R.id.textView2));
		Drawable picture = ((ImageView) row.findViewById(R.id.imageView1)).getDrawable();
		assertNotNull(picture);
		// Drawn a second time, as when the row scrolls back into view, it decodes the same picture.
		Drawable again = ((ImageView) row(list, 0).findViewById(R.id.imageView1)).getDrawable();
		assertEquals(picture.getIntrinsicWidth(), again.getIntrinsicWidth());
	}

	@Test
	public void typingFiltersAndATapSharesThatEntry() {
		Title0Enter screen = start(Title0Enter.class, new Intent());
		ListView list = type(screen, "دل");
		assertEquals(4, list.getAdapter().getCount());
		// The second match keeps its original number 10 after filtering.
		assertEquals("10", text(row(list, 1), R.id.button2));
		list.performItemClick(null, 1, 1);
		// Tapping a filtered row shares that entry's own plain text.
		assertShared(screen, "خنده کلید دل هاست");
	}

	@Test
	public void aSearchTypedBeforeRotationFiltersTheReloadedList() {
		// The rotated screen still filters with the typed "دل", giving the same four rows as
		// before rotation.
		assertEquals(4, rotate(Title0Enter.class, new Intent(), "دل").getListView().getAdapter().getCount());
	}

	@Test
	public void settingsShowPlainTextInTheAppFont() {
		setting("facorr", false);
		setting("appfont", true);
		Title0Enter screen = start(Title0Enter.class, new Intent());
		View row = row(screen.getListView(), 0);
		assertEquals("نیکی کن و در آب انداز", text(row, R.id.textView1));
		assertEquals("fonts/BMitra.ttf", font((TextView) row.findViewById(R.id.textView1)));
		// The entry text and the number button use different font assets.
		assertEquals("fonts/BRoya.ttf", font((TextView) row.findViewById(R.id.button2)));
	}
}
