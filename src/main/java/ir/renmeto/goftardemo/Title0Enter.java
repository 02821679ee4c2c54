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

/**
 * Lists the entries of t0/list.txt, each with a picture from t0/a1.jpg to a28.jpg. Typing filters
 * the list, and tapping an entry shares its text.
 */
public class Title0Enter extends ListActivity {

	private ArrayAdapter<String> adapter = null;
	private EditText et;

	private String[] items11, items21, items31, items12, items22, items32;
	private InputStream[] items41, items42;

	@Override
	protected void onResume() {

		super.onResume();

		// Rows read the "facorr" and "appfont" settings in getView, so redrawing here applies
		// changes made in Preferences.
		getListView().invalidate();
		getListView().invalidateViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picture streams stay open while rows are drawn, and close with the screen.
		if (items41 != null) {
			for (InputStream pic : items41) {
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

		// Must be assigned before the task starts, because onPreExecute runs inside execute() and
		// hides this field.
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

					// A search box restored after a rotation fires this before items11 is
					// loaded; onPostExecute then runs the search again.
					if (items11 == null) {
						return;
					}
					issearch = true;

					textlength = et.getText().length();
					array_sort1.clear();
					array_sort2.clear();
					array_sort3.clear();
					array_sort4.clear();
					// Case-sensitive substring match that copies the same index from all four
					// source lists, so the filtered lists stay aligned. An empty query keeps every
					// entry.
					for (int i = 0; i < items11.length; i++) {
						if (textlength <= items11[i].length()) {
							if (items11[i].toString().contains(et.getText().toString())) {
								array_sort1.add(items11[i]);
								array_sort2.add(items21[i]);
								array_sort3.add(items31[i]);
								array_sort4.add(items41[i]);
							}
						}
					}

					// onListItemClick reads items12 by adapter position, so items12 must come from
					// the same filter pass as the adapter.
					items12 = array_sort1.toArray(new String[array_sort1.size()]);
					items22 = array_sort2.toArray(new String[array_sort2.size()]);
					items32 = array_sort3.toArray(new String[array_sort3.size()]);
					items42 = array_sort4.toArray(new InputStream[array_sort4.size()]);

					getListView().setAdapter(//
							new MyAdapter(//
									Title0Enter.this, //
									android.R.layout.simple_list_item_1, //
									R.id.textView1,//
									items12,//
									items22,//
									items32,//
									items42));
				}
			});

	}

	/**
	 * Reads t0/list.txt as groups of three lines: entry text, second field, ignored line. The
	 * texts are joined by "&%", then "%%" follows, then the second fields. For example, lines
	 * A,x,-,B,y,- give "A&%B%%x&%y". Texts must not contain "&%" or "%%", or the splits in
	 * doInBackground misalign.
	 */
	private String readT() {

		String Ttext = null;
		String filename11 = "";
		String filename12 = "";
		String filename22 = "";
		InputStream is = null;

		try {

			is = getResources().getAssets().open("t0/list.txt");

			BufferedReader reader = new BufferedReader(new InputStreamReader(is),
					8000);

			// entries are groups of three lines; the third line is skipped
			Ttext = reader.readLine();
			filename22 = reader.readLine();
			reader.readLine();

			while ((filename11 = reader.readLine()) != null) {

				Ttext = Ttext + "&%" + filename11;
				filename12 = reader.readLine();
				filename22 = filename22 + "&%" + filename12;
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

		return Ttext + "%%" + filename22;
	}

	private ArrayList<InputStream> array_sort4 = new ArrayList<InputStream>();

	/**
	 * Opens a1.jpg to a28.jpg (i from 1 to 28) into the shared array_sort4 and returns that same
	 * list. A file that fails to open is only logged and left out.
	 */
	private ArrayList<InputStream> readIM() {

		for (int i = 1; i < 29; i++) {
			try {
				array_sort4.add(//
						getResources().getAssets().open("t0/a" + i + ".jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return array_sort4;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));

		// issearch turns true on the first keystroke and never turns back, so after any typing,
		// positions refer to items12.
		if (issearch == false) {
			emailIntent.putExtra(
					Intent.EXTRA_TEXT,
					items11[position] + "\n\n"
							+ getResources().getString(R.string.app_name));
		} else {
			emailIntent.putExtra(
					Intent.EXTRA_TEXT,
					items12[position] + "\n\n"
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

			super(context, resource, textViewResourceId, strings11);

			strings1 = strings11;
			strings2 = strings22;
			strings3 = strings33;
			inputstream = inputstream_add;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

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
			
			final String[] itemstext1 = strings1;
			final String[] itemstext2 = strings2;
			final String[] itemstext3 = strings3;
			final InputStream[] itemspicadd = inputstream;
			
			
			if (facorr) {
				// set fontoutput as fa num
				tv1.setText(Tools.fa(itemstext1[position]));
				heknum.setText(Tools.fa(itemstext2[position]));
				tv2.setText(Tools.fa(itemstext3[position]));
			} else {
				// set fontoutput as en num
				tv1.setText(itemstext1[position]);
				heknum.setText(itemstext2[position]);
				tv2.setText(itemstext3[position]);
			}

			// Even positions (0, 2, 4...) get the alternate colours, striping the list.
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
			
			// itemspicadd needs an element at every position of strings1, or this index throws.
			// Each row is drawn again on scrolling, resuming and filtering, and the same stream
			// serves every drawing, so it goes back to its start before each decode.
			try {
				itemspicadd[position].reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
			im.setImageDrawable(Drawable.createFromStream(itemspicadd[position],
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

			items11 = readT().split("%%")[0].split("&%");

			array_sort2.clear();
			// Numbers are 1-based and assigned before any filtering, so an entry keeps its number
			// in search results.
			for (int i = 1; i < items11.length + 1; i++) {
				array_sort2.add(String.valueOf(i));
			}
			items21 = array_sort2.toArray(new String[array_sort2.size()]);
			// readT runs again here for the part after "%%". items31 lines up with items11 by
			// index.
			items31 = readT().split("%%")[1].split("&%");

			items41 = readIM().toArray(new InputStream[array_sort4.size()]);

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
					items11,//
					items21,//
					items31,//
					items41 //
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
	private int textlength = 0;
	private ArrayList<String> array_sort1 = new ArrayList<String>();
	private ArrayList<String> array_sort2 = new ArrayList<String>();
	private ArrayList<String> array_sort3 = new ArrayList<String>();

}
