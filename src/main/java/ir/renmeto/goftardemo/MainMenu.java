/*
 * Shows the MainMenuItems titles as a numbered, striped list and routes taps to the next screens.
 * Each row is inflated from main_menu_items and styled by the facorr and appfont preferences,
 * which are read again on every draw. Row 0 opens Title0Enter, and other rows open TitleEnter with
 * their position as TitleNom, except row 3, which only shows the full toast. The options menu
 * opens About or Preferences or closes the screen, and Back finishes it at once.
 */
package ir.renmeto.goftardemo;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class MainMenu extends ListActivity {

	private String[] titles ;
	private ArrayAdapter<String> adapter = null;

	/**
	 * Redrawing every row on return makes getView read the preferences again, so a facorr or
	 * appfont change made in Preferences shows without a new adapter.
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
		setContentView(R.layout.mainmenu);

		Toast.makeText(this, R.string.full, Toast.LENGTH_SHORT).show();

		titles  = getResources().getStringArray(R.array.MainMenuItems);
		// simple_list_item_1 is only the base resource here, because MyAdapter.getView inflates
		// main_menu_items itself.
		adapter = new MyAdapter(this,android.R.layout.simple_list_item_1,R.id.textView1,titles);
		setListAdapter(adapter);	

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is taken on its down event and finishes the activity directly, and returning true
		// stops the default handling from also running. Every other key goes to the superclass.
		if ((event.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_BACK)) {
			result = true;
			try {
				super.finish();
			} catch (Exception e) {}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent intent=null;


		// Row 0 gets no extras, while any other row passes its position, so the third row sends
		// TitleNom 2.
		if(position==0){

			intent = new Intent(getApplicationContext(), Title0Enter.class);
		}else{
			if(position==3)Toast.makeText(this, R.string.full, Toast.LENGTH_SHORT).show();
			intent = new Intent(getApplicationContext(), TitleEnter.class);
			intent.putExtra("TitleNom", position);

		}
		// Row 3 builds an intent but never starts it, so tapping it only shows the toast.
		if(position!=3)startActivity(intent);

	}


	private class MyAdapter extends ArrayAdapter<String>{

		private final String[] strings1;

		public MyAdapter(Context context, int resource, int textViewResourceId,final String[] strings1) {
			super(context, resource,textViewResourceId, strings1);
			this.strings1 = strings1;

		}

		@Override
		public View getView(int position   ,View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.main_menu_items, parent, false);
			TextView tv = (TextView) row.findViewById(R.id.textView1);
			
			LinearLayout llr=(LinearLayout)row.findViewById(R.id.linearLayoutR);
			
			// Even positions 0, 2, 4 and so on get the colored background, which gives alternating
			// stripes.
			if(position%2==0)llr.setBackgroundColor(Color.parseColor("#9a5da1"));

			Button nom=(Button) row.findViewById(R.id.button1);

			SharedPreferences settings;
			settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean facorr =settings.getBoolean("facorr", true);
			if(facorr){
				tv.setText(Tools.fa(strings1[position]));
			}else{
				tv.setText(strings1[position]);
			}

			// The button shows the row number counted from 1, so position 0 shows 1.
			nom.setText(""+(position+1));

			boolean appfont=settings.getBoolean("appfont", false);
			if(appfont){
				// When appfont is on, both typefaces are loaded from assets for each row: BMitra
				// for the title and BRoya for the number.
				Typeface mitra=Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
				Typeface roya=Typeface.createFromAsset(getAssets(), "fonts/BRoya.ttf");
				tv.setTypeface(mitra);
				nom.setTypeface(roya);
			}

			return row;
		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// item1 also shows the full toast before it opens About. In every branch the superclass
		// result is still returned.
		if(item.getItemId()==R.id.item1){
			Toast.makeText(this, R.string.full, Toast.LENGTH_SHORT).show();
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


}
