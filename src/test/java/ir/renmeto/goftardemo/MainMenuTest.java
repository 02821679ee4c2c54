/*
 * Drives MainMenu, its About dialog and the Preferences screen through Robolectric. Each test
 * starts a screen with Screens.start and then acts on it. Starts are checked through started,
 * which hands back the next recorded start, so the checks follow the order of the taps.
 */
package ir.renmeto.goftardemo;

import static ir.renmeto.goftardemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startShowsFiveNumberedRowsShapedOrPlain() {
		MainMenu menu = start(MainMenu.class, new Intent());
		ListView list = menu.getListView();
		String[] titles = menu.getResources().getStringArray(R.array.MainMenuItems);
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View row = row(list, i);
			// Each row shows its title as Tools.fa returns it, on a number button counting from 1.
			assertEquals(Tools.fa(titles[i]), text(row, R.id.textView1));
			assertEquals("" + (i + 1), text(row, R.id.button1));
		}
		// This shows that shaping really changes the first title, so the equality checks above are
		// not true by chance.
		assertNotEquals(titles[0], Tools.fa(titles[0]));
		setting("facorr", false);
		// The row is built fresh after the setting changes, so this expects facorr to be read when
		// a row is made, not only at start.
		assertEquals(titles[0], text(row(list, 0), R.id.textView1));
	}

	@Test
	public void rowTapsOpenTheirScreens() {
		MainMenu menu = start(MainMenu.class, new Intent());
		ListView list = menu.getListView();
		// Position 0 opens Title0Enter; positions 1, 2 and 4 open TitleEnter with TitleNom set to
		// the position.
		list.performItemClick(null, 0, 0);
		assertEquals(Title0Enter.class.getName(), started(menu).getComponent().getClassName());
		for (int position : new int[] {1, 2, 4}) {
			list.performItemClick(null, position, position);
			Intent intent = started(menu);
			assertEquals(TitleEnter.class.getName(), intent.getComponent().getClassName());
			assertEquals(position, intent.getIntExtra("TitleNom", -1));
		}
		int toasts = ShadowToast.shownToastCount();
		// Position 3 starts nothing and only shows a toast, so the count is compared with the one
		// taken just before the tap.
		list.performItemClick(null, 3, 3);
		assertNull(started(menu));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void optionsMenuOpensAboutAndSettingsAndExits() {
		MainMenu menu = start(MainMenu.class, new Intent());
		// item1 opens About and item3 opens Preferences; neither finishes the menu, while item2
		// does.
		shadowOf(menu).clickMenuItem(R.id.item1);
		assertEquals(About.class.getName(), started(menu).getComponent().getClassName());
		shadowOf(menu).clickMenuItem(R.id.item3);
		assertEquals(Preferences.class.getName(), started(menu).getComponent().getClassName());
		assertFalse(menu.isFinishing());
		shadowOf(menu).clickMenuItem(R.id.item2);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backKeyFinishes() {
		MainMenu menu = start(MainMenu.class, new Intent());
		// The back key is reported as consumed, and it finishes the screen.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutShowsTitleAndTextShapedOrPlain() {
		About about = start(About.class, new Intent());
		String title = about.getString(R.string.about_but1), body = about.getString(R.string.ab_text1);
		// About shows its content in a dialog, so the test reads the latest dialog rather than the
		// activity's views.
		ShadowDialog dialog = shadowOf(ShadowDialog.getLatestDialog());
		assertEquals(Tools.fa(title), dialog.getTitle().toString());
		assertEquals(Tools.fa(body), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.TextView01));
		setting("facorr", false);
		setting("appfont", true);
		// The new start creates a new dialog, which becomes the latest dialog read below.
		start(About.class, new Intent());
		dialog = shadowOf(ShadowDialog.getLatestDialog());
		assertEquals(title, dialog.getTitle().toString());
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TextView01);
		assertEquals(body, text.getText().toString());
		assertEquals("fonts/BMitra.ttf", font(text));
	}

	@Test
	public void settingsShowDefaultsAndStoreAClick() {
		Preferences preferences = start(Preferences.class, new Intent());
		CheckBoxPreference facorr = (CheckBoxPreference) preferences.findPreference("facorr");
		// With nothing stored, facorr shows checked and appfont unchecked.
		assertTrue(facorr.isChecked());
		assertFalse(((CheckBoxPreference) preferences.findPreference("appfont")).isChecked());
		// Clicking position 0 toggles the first checkbox, facorr. Because the read below defaults
		// to true, false there proves the value was stored.
		preferences.getListView().performItemClick(null, 0, 0);
		assertFalse(facorr.isChecked());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(preferences).getBoolean("facorr", true));
	}
}
