/*
 * Lists the lines of one asset text file, picked by the STNom extra and numbered from 1, and lets
 * the user filter them by substring and share a tapped line. MyTask reads the file off the main
 * thread while a progress dialog shows and the search box is hidden. It then fills lines and
 * numbers and installs the full adapter. Each text change rebuilds filteredLines and
 * filteredNumbers from lines and sets a new adapter, so rows keep their original numbers. A tap
 * shares the line from lines or filteredLines, as issearch selects.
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

public class SubTitle2Enter extends ListActivity {

	/**
	 * Holds only the full-list adapter from onPostExecute, because filtered adapters are set on
	 * the ListView without being stored.
	 */
	private ArrayAdapter<String> adapter = null;
	/**
	 * execute() runs onPreExecute at once, so MyTask assigns this before onCreate's own lookup
	 * does.
	 */
	private EditText et;
	private boolean issearch =false;
	/**
	 * Length of the query. A line shorter than this cannot contain the query, so it is skipped
	 * before contains is tried.
	 */
	private int textlength=0;
	/**
	 * Filter results. matchedLines holds matching lines and matchedNumbers holds their original
	 * numbers at the same index. MyTask also uses matchedNumbers as scratch for numbering.
	 */
	private ArrayList<String> matchedLines= new ArrayList<String>();
	private ArrayList<String> matchedNumbers= new ArrayList<String>();
	   /**
	    * lines and numbers hold all lines and their numbers, while filteredLines and filteredNumbers
	    * hold the last filter result. issearch picks which pair a tap reads.
	    */
	   private String[] lines,filteredLines,numbers,filteredNumbers;
	   

	/**
	 * Redrawing rows on return makes getView pick up changed facorr or appfont settings.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getListView().invalidate();
		getListView().invalidateViews();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_enter);
		// The task hides the search box until lines are read. The text listener reads lines, so
		// it skips text restored after a rotation before that, and onPostExecute searches again.
		new MyTask().execute();

		// The typeface is created even when appfont is off, but it is applied only when appfont is
		// on.
		Typeface mitra=Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
		et= (EditText) findViewById(R.id.editText1);

		boolean appfont=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("appfont", false);
		if(appfont){
			et.setTypeface(mitra);
		}
		


		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				if (lines == null) {
					return;
				}
				issearch=true;
				// Example: with query "ab" (length 2), the line "a" is skipped at once, and "cab"
				// at index 4 is kept with number "5".
				textlength = et.getText().length();
				matchedLines.clear();
				matchedNumbers.clear();
				for (int i = 0; i < lines.length; i++)
				{
					if (textlength <= lines[i].length())
					{
						if (lines[i].contains(et.getText().toString()) )
						{
							matchedLines.add(lines[i]);
							// The number comes from numbers at the original index, so a filtered
							// row keeps its line number.
							matchedNumbers.add(numbers[i]);
						}
					}
				}
				filteredLines = matchedLines.toArray(new String[matchedLines.size()]);
				filteredNumbers = matchedNumbers.toArray(new String[matchedNumbers.size()]);
				// A new adapter is set on each keystroke. issearch stays true even after the box
				// is cleared, so taps then read filteredLines.
				getListView().setAdapter(new MyAdapter(SubTitle2Enter.this,
						android.R.layout.simple_list_item_1,R.id.textView1,
						filteredLines,filteredNumbers));

			}
		});

	}


	/**
	 * Reads t2/a plus the STNom extra plus .txt from assets and returns its lines. The lines are
	 * joined with the marker &% and then split again. A line that contains &% comes back as two
	 * entries, and trailing empty lines are dropped by split. An IOException is printed, and the
	 * stream is closed in finally.
	 */
	private String[] readT(){
		String line = null;
		InputStream is=null;
		String joinedLines=null;
		Bundle extras = getIntent().getExtras(); 
		try {
			is= getResources().getAssets().open("t2/a"+extras.getString("STNom")+".txt");	

			BufferedReader reader= new BufferedReader(new InputStreamReader(is),8000);
			joinedLines=reader.readLine();
			while ((line = reader.readLine()) != null) {
				joinedLines=joinedLines+"&%"+line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return joinedLines.split("&%");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Shares the tapped line as plain text, with the app name as the subject and again after a
		// blank line. position indexes whichever array the visible adapter holds.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		//set the type
		emailIntent.setType("text/plain");

		//add a subject
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));

		//add some text
		if(!issearch)emailIntent.putExtra(Intent.EXTRA_TEXT, lines[position] +"\n\n"+
				getResources().getString(R.string.app_name));
		else emailIntent.putExtra(Intent.EXTRA_TEXT, filteredLines[position] +"\n\n"+
				getResources().getString(R.string.app_name));
		startActivity(emailIntent);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Same three actions as in MainMenu, without the toast before About.
		if(item.getItemId()==R.id.item1){
			startActivity(new Intent(this, About.class));

		}else if(item.getItemId()==R.id.item2){
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		}else if(item.getItemId()==R.id.item3){
			startActivity(new Intent(this, Preferences.class));
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		} 
		return super.onOptionsItemSelected(item);
	}


	/**
	 * strings2 holds the row numbers at the same indexes as strings1. Only strings1 goes to
	 * ArrayAdapter, so the row count follows it.
	 */
	private class MyAdapter extends ArrayAdapter<String>{

		private final String[] strings1;
		private String[] strings2;

		public MyAdapter(Context context, int resource, int textViewResourceId,final String[] strings1, final String[] strings2) {
			super(context, resource,textViewResourceId, strings1);
			this.strings1 = strings1;
			this.strings2 = strings2;
		}

		@Override
		public View getView(int position   ,View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.title_enter_items, parent, false);
			SharedPreferences settings;
			settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean facorr =settings.getBoolean("facorr", true);


			TextView tv = (TextView) row.findViewById(R.id.textView1);
			RelativeLayout llr=(RelativeLayout)row.findViewById(R.id.linearLayoutR);
			Button heknum=(Button) row.findViewById(R.id.button2);


			if(facorr){
				tv.setText(Tools.fa(strings1[position]));
				heknum.setText(Tools.fa(strings2[position]));

			}else{
				tv.setText(strings1[position]);
				heknum.setText(strings2[position]);
			}

			// Even rows color both the row and the text background. Odd rows keep the layout's
			// colors.
			if(position%2==0){ llr.setBackgroundColor(Color.parseColor("#9a5da1"));

			tv.setBackgroundColor(Color.parseColor("#e08be8"));
			}
			boolean appfont=settings.getBoolean("appfont", false);
			if(appfont){
				Typeface mitra=Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
				Typeface roya=Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
				tv.setTypeface(mitra);
				heknum.setTypeface(roya);
			}


			return row;
		}


	}
	
	/**
	 * Loads lines and numbers once per activity creation and is the only place that sets the
	 * full-list adapter.
	 */
	private class MyTask extends AsyncTask<Void, Void, Void> {
		   private ProgressDialog progressDialog;

		   @Override
		   protected void onPreExecute()
		   {
		      progressDialog = ProgressDialog.show(SubTitle2Enter.this,
		    		  getResources().getString(R.string.loading_title),getResources().getString(R.string.loading), true);
		      et= (EditText) findViewById(R.id.editText1);
		      et.setVisibility(View.GONE);
		   }

		   @Override
		   protected Void doInBackground(Void... arg0)
		   {
			   // Runs on a worker thread, while onPostExecute reads lines and numbers on the main
			   // thread after it. For a three-line file, numbers becomes {"1","2","3"}.
			   lines = readT();
				
				matchedNumbers.clear();
				for (int i = 1; i < lines.length+1; i++)
				{
					matchedNumbers.add(String.valueOf(i));
					
				}
				numbers= matchedNumbers.toArray(new String[matchedNumbers.size()]);
				
				
		      return null;
		   }

		   @Override
		   protected void onPostExecute(Void result)
		   {
		      // The search box becomes visible again only once lines exists, which is what the
		      // text listener checks.
		      progressDialog.dismiss();
		      et= (EditText) findViewById(R.id.editText1);
		      et.setVisibility(View.VISIBLE);
		      adapter = new MyAdapter(SubTitle2Enter.this, android.R.layout.simple_list_item_1,
						R.id.textView1,lines,numbers);
		      setListAdapter(adapter);	
		      // Searches for text that was restored into the box before loading ended.
		      if (et.length() > 0) {
		    	  et.setText(et.getText());
		      }
		   }
		}

}
