package com.renralio.zoologyquiz;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Main Screen, first menu and launch screen app
 *
 */
public class Main extends AppCompatActivity {

	final private static int SHOW_PREFERENCES = 1;

	// menue IDs
	private static final int MENU_PREFERENCES	= Menu.NONE;
	/**
	 * Item IDs count up from Menu.NONE (0). They must stay distinct, because onOptionsItemSelected
	 * tells the items apart only by ID.
	 */
	private static final int MENU_BONUS			= Menu.NONE + 1;
	private static final int MENU_INFO			= Menu.NONE + 2;
	private static final int MENU_PREMIUM		= Menu.NONE + 3;
	private static final int MENU_EMAIL			= Menu.NONE + 4;

	// internal data
	private String lap_title;
	private String category;
	private int lap_total = 10;

	private static final String APP_PNAME = "com.renralio.biologyquiz";

	// GUI items
	TextView laps_t_Display;
	TextView lapsDisplay;
	TextView categoryDisplay;
	ImageView image;

	boolean IsSpeechActive;

	// ****************************************************************************************************************************

	/* (non-Javadoc)
	 * Called when the state is being created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//Write default XML values only using 'false' once 
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		// check inner preferences
		getPreferences();

		// The views are looked up only after the layout is set. displayMain uses them, so it has
		// to run after these lookups.
		setContentView(R.layout.main);

		image = (ImageView) findViewById(R.id.ImageView);
		image.setImageResource(R.drawable.zq_main);	

		// get references
		laps_t_Display = (TextView) findViewById(R.id.t_laps);
		lapsDisplay = (TextView) findViewById(R.id.laps);
		categoryDisplay = (TextView) findViewById(R.id.category);

		// display default values
		displayMain();
	}

	/* (non-Javadoc)
	 * Called when the Main Activity is restarted, even before it becomes visible
	 */
	@Override
	public void onRestart() {

		// Coming back from Preferences or Query restarts this activity, so changed settings are
		// re-read here and shown again.
		super.onRestart();

		// get current preferences back
		getPreferences();

		// display category and laps
		displayMain();
	}

	// ****************************************************************************************************************************

	/**
	 * Display the preferences in the GUI.
	 */
	private void displayMain() {

		// need all category options
		String[] t_cat = getResources().getStringArray(R.array.pref_category_options);

		// This maps the stored code a..g to its display name by position, so pref_category_options
		// needs at least seven entries. A value that matches no code is shown unchanged.
		if (category.equals("a")) category = t_cat[0];
		if (category.equals("b")) category = t_cat[1];
		if (category.equals("c")) category = t_cat[2];
		if (category.equals("d")) category = t_cat[3];
		if (category.equals("e")) category = t_cat[4];
		if (category.equals("f")) category = t_cat[5];
		if (category.equals("g")) category = t_cat[6];

		laps_t_Display.setText(lap_title);
		lapsDisplay.setText(String.valueOf(lap_total));
		categoryDisplay.setText(category);

	}

	/**
	 * Read settings from predefined Settings file.
	 */
	private void getPreferences() {

		// This is the same default store that Preferences edits, so both screens read the same
		// keys.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		String p_playmode = prefs.getString("PREF_PLAYMODE", "a");	// play mode in the game
		String p_rounds = prefs.getString("PREF_ROUNDS", "b");		// counter for laps or credits

		// An unknown code leaves lap_total as it was, which is 10 on the first read.
		if (p_rounds.equals("a")) lap_total = 5;	
		if (p_rounds.equals("b")) lap_total = 10;
		if (p_rounds.equals("c")) lap_total = 15;
		if (p_rounds.equals("d")) lap_total = 20;
		if (p_rounds.equals("e")) lap_total = 25;

		// default title
		lap_title = getString(R.string.pref_rounds);

		// This must follow the rounds mapping, because credits mode multiplies its result. For
		// example, code "c" gives 15 * 5 = 75.
		if (p_playmode.equals("b")) {
			lap_title = getString(R.string.pref_credits);	// change title
			lap_total = lap_total * ZQ.COUNTDOWN_FACTOR;
		}

		// Mode "c" replaces any rounds or credits total. It is checked last, so 9999 is the final
		// value.
		if (p_playmode.equals("c")) {
			lap_total = 9999;						// allow 9999 laps
		}	

		category = prefs.getString("PREF_CATEGORY", "a");						// selected category


	}

	/**
	 * Helper button control for singleplayer
	 * @param v View
	 */
	public void controlSinglePlayer(View v) {
		Intent i = new Intent(this, Query.class);
		// Query receives the run mode in this extra: "a" is single player here, and "z" is the
		// slideshow below.
		i.putExtra("com.renralio.zoologyquiz.mode", "a");
		startActivity(i);
	}

	/**
	 * Helper button control for preferences
	 * @param v View
	 */
	public void controlSettings(View v) {
		Intent i = new Intent(this, Preferences.class);
		startActivityForResult(i, SHOW_PREFERENCES);
	}

	/**
	 * Helper button control for slideshow
	 * @param v View
	 */
	public void controlSlideshow(View v) {
		Intent i = new Intent(this, Query.class);
		i.putExtra("com.renralio.zoologyquiz.mode", "z");	// slideshow
		startActivity(i);
	}

	// ****************************************************************************************************************************
	// MENUE

	/* (non-Javadoc)
	 * Create the private menu for the App.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Every item has order 0, so the menu shows them in the order added, not in ID order.
		menu.add(0, MENU_PREFERENCES, 0, R.string.app_pref)		.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_BONUS, 0, R.string.app_bonus)			.setIcon(android.R.drawable.ic_menu_sort_by_size);
		menu.add(0, MENU_EMAIL, 0, R.string.app_email)			.setIcon(android.R.drawable.ic_dialog_email);
		menu.add(0, MENU_INFO, 0, R.string.app_info)			.setIcon(android.R.drawable.ic_menu_info_details); 
		menu.add(0, MENU_PREMIUM, 0, R.string.app_premium)		.setIcon(android.R.drawable.ic_menu_add);
		return true;
	}

	/* (non-Javadoc)
	 * Create the menu actions.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);
		Intent intent;

		switch (item.getItemId()) {

		// Without an app that handles the market: scheme, startActivity throws
		// ActivityNotFoundException.
		case MENU_PREMIUM:
			// open the app page in the Google Play store
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
			return true;

		case MENU_INFO:		
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setMessage(getString(R.string.aboutZoologyQuiz)); 
			alert.setPositiveButton("Ok",null);
			alert.show();
			return true;

		case MENU_PREFERENCES: 
			intent = new Intent(this, Preferences.class);
			startActivityForResult(intent, SHOW_PREFERENCES);
			return true;

		case MENU_BONUS: 
			intent = new Intent(this, Statistic.class);
			startActivity(intent);	
			return true;

		case MENU_EMAIL: 		
			intent = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL takes a String array, even for a single address.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.mail_to) });	// to
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));			// subject
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_body));					// body
			// This MIME type makes the chooser offer mail apps.
			intent.setType("message/rfc822");			    // MIME type

			startActivity(Intent.createChooser(intent, getString(R.string.mail_choice))); // title + chooser
			return true;
		}

		// Any ID not listed above is reported as not handled.
		return false;
	}

}// end Main()
