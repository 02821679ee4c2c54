/*
 * Shows a searchable list of lines read from a raw text resource, where each line is numbered by
 * its 1-based position in the file. onCreate starts MyTask, which hides the search box behind a
 * progress dialog, reads the file chosen by the "TitleNom" extra off the main thread, and then
 * installs a MyAdapter over the parallel titles and numbers arrays. Each keystroke rebuilds
 * filtered copies of both arrays and swaps in a new adapter, and issearch tells onListItemClick
 * which pair to index. A click opens the next screen with an "STNom" extra built from the picked
 * line's number.
 */
package ir.renmeto.goftardemo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TitleEnter extends ListActivity {
	private EditText et;
	private ArrayAdapter<String> adapter = null;
	/**
	 * titles and numbers are parallel, so numbers[i] is the line number of titles[i]; the filtered
	 * arrays keep the same pairing for the current search results.
	 */
	private String[] titles, filteredTitles;
	private String[] numbers, filteredNumbers;
	/**
	 * Set on the first keystroke; from then on onListItemClick reads positions from the filtered
	 * arrays.
	 */
	private boolean issearch = false;
	private int textlength = 0;
	/**
	 * Scratch lists, cleared and refilled on every keystroke before being copied into the filtered
	 * arrays.
	 */
	private ArrayList<String> matchedTitles = new ArrayList<String>();
	private ArrayList<String> matchedNumbers = new ArrayList<String>();
	private ArrayList<String> array_file = new ArrayList<String>();

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the visible rows so they pick up any changed "facorr" or "appfont" values,
		// since getView reads those preferences for each row.
		getListView().invalidate();
		getListView().invalidateViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_enter);

		// The task starts before the text watcher is attached, so the watcher has to cope with
		// titles still being null.
		new MyTask().execute();
		
		Typeface mitra = Typeface.createFromAsset(getAssets(),
				"fonts/BMitra.ttf");
		et = (EditText) findViewById(R.id.editText1);
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean appfont = settings.getBoolean("appfont", false);
		if (appfont){
			et.setTypeface(mitra);
		}
		
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// A search box restored after a rotation fires this before titles is loaded;
				// onPostExecute then runs the search again.
				if (titles == null) {
					return;
				}
				issearch = true;
				textlength = et.getText().length();
				matchedTitles.clear();
				matchedNumbers.clear();

				// Case-sensitive substring match that keeps the original number, e.g. a query "ab"
				// matching the fifth line "xaby" adds "xaby" and "5". An empty query matches every
				// title.
				for (int i = 0; i < titles.length; i++) {
					if (textlength <= titles[i].length()) {
						if (titles[i].contains(
								et.getText().toString())) {
							matchedTitles.add(titles[i]);
							matchedNumbers.add(numbers[i]);
						}
					}
				}

				filteredTitles = matchedTitles.toArray(new String[matchedTitles
						.size()]);
				filteredNumbers = matchedNumbers.toArray(new String[matchedNumbers
						.size()]);
				// The list gets a new adapter rather than having the existing one updated.
				getListView().setAdapter(new MyAdapter(TitleEnter.this,
						android.R.layout.simple_list_item_1, R.id.textView1,
						filteredTitles, filteredNumbers));

			}
		});

	}

	private class MyTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(TitleEnter.this,
					getResources().getString(R.string.loading_title),
					getResources().getString(R.string.loading), true);
			// The box stays hidden until onPostExecute, so no search can run against arrays that
			// are still being filled.
			et = (EditText) findViewById(R.id.editText1);
			et.setVisibility(View.GONE);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a background thread; titles and numbers are only read by the UI after
			// onPostExecute has run.
			titles = readSubTitle();
			// matchedNumbers is reused as scratch to build "1".."n". For example, 3 lines give
			// "1","2","3".
			matchedNumbers.clear();
			for (int i = 1; i < titles.length + 1; i++) {
				matchedNumbers.add(String.valueOf(i));
			}
			numbers = matchedNumbers.toArray(new String[matchedNumbers.size()]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			et = (EditText) findViewById(R.id.editText1);
			et.setVisibility(View.VISIBLE);
			adapter = new MyAdapter(TitleEnter.this,
					android.R.layout.simple_list_item_1, R.id.textView1,
					titles, numbers);
			setListAdapter(adapter);
			// Searches for text that was restored into the box before loading ended.
			if (et.length() > 0) {
				// Setting the same text fires onTextChanged again, which now finds titles loaded.
				et.setText(et.getText());
			}

		}
	}

	private String[] readSubTitle() {
		InputStream is = null;
		array_file.clear();

		Bundle extras = getIntent().getExtras();

		try {
			// The extra picks which raw file to read, and the line order in that file fixes each
			// title's number.
			if (extras.getInt("TitleNom") == 0) {
				is = getResources().openRawResource(R.raw.t2);
			} else if (extras.getInt("TitleNom") == 1) {
				is = getResources().openRawResource(R.raw.t2);
			} else if (extras.getInt("TitleNom") == 2) {
				is = getResources().openRawResource(R.raw.t3);
			} else if (extras.getInt("TitleNom") == 3) {
				is = getResources().openRawResource(R.raw.t4);
			} else if (extras.getInt("TitleNom") == 4) {
				is = getResources().openRawResource(R.raw.t5);
			}
			// Reads the resource one line per title with an 8000-char buffer.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is),
					8 * 1000);
			String line;
			while ((line = reader.readLine()) != null) {
				array_file.add(line);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the resource stream whether the read finished or
				// threw.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return array_file.toArray(new String[array_file.size()]);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent;
		Bundle extras = getIntent().getExtras();
		if (extras.getInt("TitleNom") != 2) {
			intent = new Intent(this, SubTitleEnter.class);
			// While searching, position counts rows of the filtered list, so filteredNumbers maps
			// it back to the line number in the file.
			if (issearch) {
				intent.putExtra("STNom", extras.getInt("TitleNom") + "%"
						+ filteredNumbers[position]);

			} else {
				intent.putExtra("STNom", extras.getInt("TitleNom") + "%"
						+ numbers[position]);
			}

		} else {
			intent = new Intent(this, SubTitle2Enter.class);
			if (issearch) {
				intent.putExtra("STNom", filteredNumbers[position]);

			} else {
				intent.putExtra("STNom", numbers[position]);
			}

		}
		startActivity(intent);
	}

	private class MyAdapter extends ArrayAdapter<String> {
		/**
		 * strings1 holds the row texts and strings2 the numbers shown on each row's button,
		 * matched by index.
		 */
		private final String[] strings1;
		private String[] strings2;

		public MyAdapter(Context context, int resource,
				int textViewResourceId, String[] strings1, String[] strings2) {
			super(context, resource, textViewResourceId, strings1);
			this.strings1 = strings1;
			this.strings2 = strings2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and reads the preferences, so color and font choices
			// are applied fresh each time.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.title_enter_items, parent,
					false);
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Defaults to true, which passes both texts through Tools.fa before display.
			boolean facorr=settings.getBoolean("facorr", true);
			TextView tv = (TextView) row.findViewById(R.id.textView1);
			 RelativeLayout llr = (RelativeLayout)row.findViewById(R.id.linearLayoutR);
			Button heknum = (Button) row.findViewById(R.id.button2);
			if (facorr){
			tv.setText(Tools.fa(strings1[position]));
			heknum.setText(Tools.fa(strings2[position]));
			}
			else{
				tv.setText(strings1[position]);
				heknum.setText(strings2[position]);
			}
			// Only even rows are recolored; odd rows keep the colors from the layout.
			if (position%2==0){
				llr.setBackgroundColor(Color.parseColor("#9a5da1"));
				tv.setBackgroundColor(Color.parseColor("#e08be8"));
			}
			
			boolean appfont = settings.getBoolean("appfont", false);
			if (appfont){
				Typeface mitra = Typeface.createFromAsset(getAssets(),
						"fonts/BMitra.ttf");
				Typeface roya = Typeface.createFromAsset(getAssets(),
						"fonts/BRoya.ttf");
				tv.setTypeface(mitra);
				heknum.setTypeface(roya);
			}
			return row;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// item2 closes this screen with a fade instead of opening another.
		if (item.getItemId() == R.id.item1) {
			startActivity(new Intent(this, About.class));

		} else if (item.getItemId() == R.id.item2) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		} else if (item.getItemId() == R.id.item3) {
			startActivity(new Intent(this, Preferences.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		return super.onOptionsItemSelected(item);
	}

}
