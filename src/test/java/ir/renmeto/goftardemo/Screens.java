/*
 * Shared helpers for the screen tests. start and rotate make AsyncTask work run on the test
 * thread, and idle delivers whatever the main looper still holds, so the lists are loaded before
 * any check. setting writes preferences, and row, text, type, font and started read back what a
 * screen shows or started.
 */
package ir.renmeto.goftardemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens as the app does, with their loading tasks run to the end before a test looks. */
final class Screens {

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Each AsyncTask's background work runs inline on the calling thread, so it finishes
		// inside setup; idle then runs the results queued on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Types query into a started screen, then recreates it as a rotation does, with the new
	 * loading task held back until the restored search box has been filled.
	 */
	static <T extends ListActivity> T rotate(Class<T> screen, Intent intent, String query) {
		// The first load runs inline as in start; only the load after recreate is held back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		type(controller.get(), query);
		List<Runnable> held = new ArrayList<>();
		// From here on, executed tasks are only collected, so recreate cannot finish loading while
		// it restores the saved state.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		controller.recreate();
		// The held loads run only after recreate has put the typed query back into the search box;
		// idle then delivers their results.
		held.forEach(Runnable::run);
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void setting(String key, boolean value) {
		// commit writes synchronously, so a screen started next sees the value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(key, value).commit();
	}

	/** The row the screen's adapter makes for position. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row each time. The row then reflects
		// settings at the time of the call, and the list need not be laid out.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Types text into the screen's search box and returns its list. */
	static ListView type(ListActivity screen, String text) {
		((EditText) screen.findViewById(R.id.editText1)).setText(text);
		return screen.getListView();
	}

	/** Checks that the screen last started a plain-text share of line with the app's name. */
	static void assertShared(Activity screen, String line) {
		Intent send = started(screen);
		String app = screen.getString(R.string.app_name);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(app, send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The expected shared text is the line, a blank line, then the app name.
		assertEquals(line + "\n\n" + app, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The asset that the view's font was loaded from. */
	static String font(TextView view) {
		// Under Robolectric's legacy typeface shadow, the family name holds the asset path the
		// font came from, such as "fonts/BMitra.ttf".
		return ((ShadowLegacyTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
	}

	/** What the screen started last, or null. */
	static Intent started(Activity activity) {
		// getNextStartedActivity removes the start it returns, so repeated calls step through the
		// starts in order and give null when none remain.
		return shadowOf(activity).getNextStartedActivity();
	}
}
