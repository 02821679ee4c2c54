/*
 * Shows the about text in a cancelable dialog built from about_d1 instead of the activity's own
 * layout, which is never set. The facorr preference (default true) decides whether the title and
 * body pass through Tools.fa first. The appfont preference (default false) switches only the body
 * text to the bundled BMitra font.
 */
package ir.renmeto.goftardemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

public class About extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.about_d1);
		
		ImageView logo = (ImageView) dialog.findViewById(R.id.ImageView01); 
		logo.setImageResource(R.drawable.ic_launcher);

		TextView text = (TextView) dialog.findViewById(R.id.TextView01); 

		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean facorr =settings.getBoolean("facorr", true);
		if(facorr){
			dialog.setTitle(Tools.fa(getResources().getString(R.string.about_but1)));
			text.setText(Tools.fa(getResources().getString(R.string.ab_text1)));
		}else{
			dialog.setTitle(getResources().getString(R.string.about_but1));
			text.setText(R.string.ab_text1);	
		}
	
		boolean appfont=settings.getBoolean("appfont", false);
		if(appfont){
			Typeface mitra=Typeface.createFromAsset(getAssets(), "fonts/BMitra.ttf");
			text.setTypeface(mitra);
		}
		// Back closes the dialog, but nothing shown here finishes the activity underneath it.
		dialog.setCancelable(true);
		dialog.show();
	}


}
