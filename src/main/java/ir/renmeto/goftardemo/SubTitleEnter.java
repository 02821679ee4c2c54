/*
 * Shows a text read from an asset file chosen by the "STNom" intent extra, and marks in red each
 * place where the typed query appears in it. onCreate starts MyTask, which hides both views behind
 * a progress dialog, reads the file on a worker thread into readed_text, and then shows the text
 * and the search box. The "appfont" preference switches both views to an asset typeface. The
 * options menu opens About or Preferences, or closes the screen.
 */
package ir.renmeto.goftardemo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SubTitleEnter extends Activity {
	
	private EditText et;
	private TextView text;
	/**
	 * Written by doInBackground and read in onPostExecute, which runs only after doInBackground
	 * returns, so the UI thread sees it once loading ends.
	 */
	private String readed_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_enter);

		text = (TextView) findViewById(R.id.textView1);

		// execute calls onPreExecute at once on this thread, so both views are hidden before the
		// rest of onCreate runs.
		new MyTask().execute();
		
		Typeface mitra = Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
		
		et = (EditText) findViewById(R.id.editText1);
		
		// getdata from SharePref
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean appfont = settings.getBoolean("appfont", false);
		
		// change the fonts
		if(appfont){
			et.setTypeface(mitra);
			text.setTypeface(mitra);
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

				// highlight every literal occurrence of the typed text
				String withHighLightedText = text.getText().toString().replace(et.getText().toString(), "<font color='red'>" + et.getText().toString() + "</font>").replace("\n","<br>");
				// The source is the view's current text, and toString drops earlier color spans,
				// so each keystroke marks only the current query. Newlines become <br> because
				// Html.fromHtml would fold them into spaces. Typing "ab" over "ab cab" gives two
				// red runs.
				text.setText(Html.fromHtml(withHighLightedText),
						TextView.BufferType.SPANNABLE);
			}
		});
	}

	/**
	 * Splits the "STNom" extra on "%" into a folder suffix and a number parsed by Integer.valueOf,
	 * so "3%07" opens t3/a7.txt. Lines are joined with "\n", and the first line gets no leading
	 * separator.
	 */
	private String ReadText() {

		String Ttext = null;

		Bundle bundle = getIntent().getExtras();
		String STNom = bundle.getString("STNom");

		String filename11 = "";
		String filename12 = "";
		String line = "";
		filename11 = STNom.split("%")[0];
		filename12 = STNom.split("%")[1];

		InputStream is = null;

		Log.i("-", "t" + filename11 + "/a" + Integer.valueOf(filename12)+ ".txt");

		try {

			is = getResources().getAssets().open("t" + filename11 + "/a"+ Integer.valueOf(filename12) + ".txt");

			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8000);

			Ttext = reader.readLine();
			while ((line = reader.readLine()) != null) {
				Ttext = Ttext + "\n" + line;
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

		Log.i("-", Ttext);

		return Ttext;
	}

	/**
	 * Keeps file reading off the UI thread; only onPreExecute and onPostExecute touch views.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(	//
					SubTitleEnter.this, 			//
					getResources().getString(R.string.loading_title),//
					getResources().getString(R.string.loading), //
					true);
			
			et = (EditText) findViewById(R.id.editText1);
			et.setVisibility(View.GONE);
			text.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			readed_text = ReadText();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			progressDialog.dismiss();
			
			et = (EditText) findViewById(R.id.editText1);
			et.setVisibility(View.VISIBLE);
			text.setText(readed_text);
			text.setVisibility(View.VISIBLE);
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
			// item2 closes this screen with a fade; like the other items, it still returns super's
			// result.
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

}
