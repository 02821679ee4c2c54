/*
 * Lists the entries of t0/list.txt, each with a place number, a second text and a picture, lets
 * the user narrow them by typing, and shares a tapped entry's text through an ACTION_SEND intent.
 * onCreate starts MyTask, which hides the search box behind a progress dialog, loads the parallel
 * arrays texts, numbers, secondFields and pictures on a worker thread, and then installs a
 * MyAdapter over them. Each keystroke rebuilds the filtered parallel arrays and sets a new
 * MyAdapter, and issearch tells onListItemClick which set of arrays a list position indexes. The
 * ArrayList fields serve as scratch space for both loading and searching.
 */
package ir.renmeto.goftardemo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Title0Enter extends ListActivity {

	private ArrayAdapter<String> adapter = null;
	private EditText et;

	/**
	 * After loading, texts, numbers and secondFields line up by index, and the filtered arrays
	 * line up the same way for the latest search; MyAdapter and onListItemClick both depend on
	 * that alignment.
	 */
	private String[] texts, numbers, secondFields, filteredTexts, filteredNumbers, filteredSecondFields;
	private InputStream[] pictures, filteredPictures;

	@Override
	protected void onResume() {

		super.onResume();

		// getView reads the "facorr" and "appfont" preferences on every call, so redrawing here
		// shows any settings changed in Preferences.
		getListView().invalidate();
		getListView().invalidateViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picture streams stay open while rows are drawn, and close with the screen.
		if (pictures != null) {
			for (InputStream pic : pictures) {
				try {
					pic.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_enter);

		et = (EditText) findViewById(R.id.editText1);

		new MyTask().execute();

		Typeface mitra = Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
			
		// getdata from SharePref
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean appfont = settings.getBoolean("appfont", false);
		
		// change the fonts
		if(appfont){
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

					// A search box restored after a rotation fires this before texts is loaded;
					// onPostExecute then runs the search again.
					if (texts == null) {
						return;
					}
					issearch = true;

					textlength = et.getText().length();
					matchedTexts.clear();
					matchedNumbers.clear();
					matchedSecondFields.clear();
					matchedPictures.clear();
					for (int i = 0; i < texts.length; i++) {
						// Skips entries shorter than the query, which contains would reject
						// anyway. An empty query has length 0 and matches every entry, which
						// brings back the full list.
						if (textlength <= texts[i].length()) {
							if (texts[i].contains(et.getText().toString())) {
								matchedTexts.add(texts[i]);
								// Numbers are taken from the original index, so a match keeps its
								// place number; a hit at index 4 still shows "5".
								matchedNumbers.add(numbers[i]);
								matchedSecondFields.add(secondFields[i]);
								matchedPictures.add(pictures[i]);
							}
						}
					}

					// onListItemClick reads filteredTexts by adapter position, so filteredTexts must
					// come from the same filter pass as the adapter.
					filteredTexts = matchedTexts.toArray(new String[matchedTexts.size()]);
					filteredNumbers = matchedNumbers.toArray(new String[matchedNumbers.size()]);
					filteredSecondFields = matchedSecondFields.toArray(new String[matchedSecondFields.size()]);
					filteredPictures = matchedPictures.toArray(new InputStream[matchedPictures.size()]);

					// A new adapter is built on each keystroke rather than filtering the old one.
					getListView().setAdapter(//
							new MyAdapter(//
									Title0Enter.this, //
									android.R.layout.simple_list_item_1, //
									R.id.textView1,//
									filteredTexts,//
									filteredNumbers,//
									filteredSecondFields,//
									filteredPictures));
				}
			});

	}

	/**
	 * Reads t0/list.txt in groups of three lines: entry text, second field, and one skipped line.
	 * The texts are joined with "&%", the second fields likewise, and the two runs are joined with
	 * "%%". Lines A, x, -, B, y, - give "A&%B%%x&%y".
	 */
	private String readT() {

		String joinedTexts = null;
		String text = "";
		String secondField = "";
		String joinedSecondFields = "";
		InputStream is = null;

		try {

			is = getResources().getAssets().open("t0/list.txt");

			BufferedReader reader = new BufferedReader(new InputStreamReader(is),
					8000);

			// entries are groups of three lines; the third line is skipped
			joinedTexts = reader.readLine();
			joinedSecondFields = reader.readLine();
			reader.readLine();

			while ((text = reader.readLine()) != null) {

				joinedTexts = joinedTexts + "&%" + text;
				secondField = reader.readLine();
				joinedSecondFields = joinedSecondFields + "&%" + secondField;
				reader.readLine();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return joinedTexts + "%%" + joinedSecondFields;
	}

	/**
	 * Filled by readIM during loading, then cleared and refilled with references to the same
	 * streams by each search.
	 */
	private ArrayList<InputStream> matchedPictures = new ArrayList<InputStream>();

	/**
	 * Opens a1.jpg to a28.jpg (i from 1 to 28) into the shared matchedPictures and returns that
	 * same list. A file that fails to open is only logged and left out.
	 */
	private ArrayList<InputStream> readIM() {

		for (int i = 1; i < 29; i++) {
			try {
				matchedPictures.add(//
						getResources().getAssets().open("t0/a" + i + ".jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return matchedPictures;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The shared text is the tapped entry, a blank line, then the app name.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));

		// issearch turns true on the first keystroke and never turns back, so after any typing,
		// positions refer to filteredTexts.
		if (issearch == false) {
			emailIntent.putExtra(
					Intent.EXTRA_TEXT,
					texts[position] + "\n\n"
							+ getResources().getString(R.string.app_name));
		} else {
			emailIntent.putExtra(
					Intent.EXTRA_TEXT,
					filteredTexts[position] + "\n\n"
							+ getResources().getString(R.string.app_name));
		}
		startActivity(emailIntent);
	}

	private class MyAdapter extends ArrayAdapter<String> {

		private final String[] strings1;
		private String[] strings2;
		private String[] strings3;
		private InputStream[] inputstream;

		public MyAdapter(

		Context context, //
				int resource,//
				int textViewResourceId,//
				String[] strings11, //
				String[] strings22,//
				String[] strings33,//
				InputStream[] inputstream_add) {

			// Only strings11 goes to ArrayAdapter, so the row count is its length; the other
			// arrays must be at least as long.
			super(context, resource, textViewResourceId, strings11);

			strings1 = strings11;
			strings2 = strings22;
			strings3 = strings33;
			inputstream = inputstream_add;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater
					.inflate(R.layout.title0_enter_items, parent, false);
			
			// getdata from SharePref
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			final boolean facorr = settings.getBoolean("facorr", true);
					
			TextView tv1 = (TextView) row.findViewById(R.id.textView1);
			TextView tv2 = (TextView) row.findViewById(R.id.textView2);
			ImageView im = (ImageView) row.findViewById(R.id.imageView1);
			RelativeLayout llr = (RelativeLayout) row.findViewById(R.id.linearLayoutR);
			LinearLayout lll = (LinearLayout) row.findViewById(R.id.linearLayout3);
			Button heknum = (Button) row.findViewById(R.id.button2);
			
			if (facorr) {
				// set fontoutput as fa num
				tv1.setText(Tools.fa(strings1[position]));
				heknum.setText(Tools.fa(strings2[position]));
				tv2.setText(Tools.fa(strings3[position]));
			} else {
				// set fontoutput as en num
				tv1.setText(strings1[position]);
				heknum.setText(strings2[position]);
				tv2.setText(strings3[position]);
			}

			// Even positions (0, 2, 4, and so on) get the second palette, which alternates row
			// colors.
			if (position % 2 == 0) {
				llr.setBackgroundColor(Color.parseColor("#9a5da1"));
				tv1.setBackgroundColor(Color.parseColor("#e08be8"));
				tv2.setBackgroundColor(Color.parseColor("#e08be8"));
				lll.setBackgroundColor(Color.parseColor("#e08be8"));
			}
			
			boolean appfont = settings.getBoolean("appfont", false);
			
			if(appfont){
				Typeface mitra = Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
			  Typeface roya = Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
			  tv1.setTypeface(mitra);
			  tv2.setTypeface(mitra);
			  heknum.setTypeface(roya);
			}
			
			// inputstream needs an element at every position of strings1, or this index throws.
			// Each row is drawn again on scrolling, resuming and filtering, and the same stream
			// serves every drawing, so it goes back to its start before each decode.
			try {
				inputstream[position].reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
			im.setImageDrawable(Drawable.createFromStream(inputstream[position],
					"pic" + position));

			return row;
		}
	}

	private class MyTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(	//
					Title0Enter.this, 	//
					getResources().getString(R.string.loading_title),//
					getResources().getString(R.string.loading), //
					true);

			et.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Takes the part before "%%" and splits it on "&%"; "A&%B%%x&%y" gives {"A", "B"}.
			texts = readT().split("%%")[0].split("&%");

			matchedNumbers.clear();
			// Fills numbers with "1" to n as strings, one per entry, so three texts give "1", "2",
			// "3".
			for (int i = 1; i < texts.length + 1; i++) {
				matchedNumbers.add(String.valueOf(i));
			}
			numbers = matchedNumbers.toArray(new String[matchedNumbers.size()]);
			// readT runs again here for the part after "%%". secondFields lines up with texts by index.
			secondFields = readT().split("%%")[1].split("&%");

			// readIM runs before the array size is evaluated, so the array matches the filled
			// list. toArray copies the references, so later clears of matchedPictures during
			// searches leave pictures intact.
			pictures = readIM().toArray(new InputStream[matchedPictures.size()]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			progressDialog.dismiss();

			et.setVisibility(View.VISIBLE);

			adapter = new MyAdapter(//
					Title0Enter.this, //
					android.R.layout.simple_list_item_1, //
					R.id.textView1,//
					texts,//
					numbers,//
					secondFields,//
					pictures //
					);

			setListAdapter(adapter);
			// Searches for text that was restored into the box before loading ended.
			if (et.length() > 0) {
				et.setText(et.getText());
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.item1) {
			Intent intent = new Intent(this, About.class);
			startActivity(intent);

		} else if (item.getItemId() == R.id.item2) {
			// item2 closes this screen with a fade; every branch still returns super's result.
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		} else if (item.getItemId() == R.id.item3) {
			
			Intent intent = new Intent(this, Preferences.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

		return super.onOptionsItemSelected(item);
	}

	private boolean issearch = false;
	/**
	 * Length of the latest query, set on each keystroke before matching.
	 */
	private int textlength = 0;
	/**
	 * Scratch lists cleared and refilled on each search pass; matchedNumbers is also used while
	 * loading to build numbers.
	 */
	private ArrayList<String> matchedTexts = new ArrayList<String>();
	private ArrayList<String> matchedNumbers = new ArrayList<String>();
	private ArrayList<String> matchedSecondFields = new ArrayList<String>();

}
