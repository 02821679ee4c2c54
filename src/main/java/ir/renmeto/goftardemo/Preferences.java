/*
 * Settings screen built entirely from the R.xml.options resource; its checkbox values persist in
 * default shared preferences.
 */
package ir.renmeto.goftardemo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen that every options menu opens. Its checkboxes "facorr" and "appfont" are
 * stored in the default shared preferences, where the other screens read them.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
	}

}
