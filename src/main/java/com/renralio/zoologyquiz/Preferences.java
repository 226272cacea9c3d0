package com.renralio.zoologyquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Preferences.java
 * Open the Settings (Preferences"-file) 
 *
 */
public class Preferences extends PreferenceActivity implements  SharedPreferences.OnSharedPreferenceChangeListener {

	private int lap_total;
	private String lap_title;
	private String disptime;
	private String playmode_name;
	private String category_name;
	private ListPreference pref_category;
	private EditTextPreference pref_disptime;
	private ListPreference pref_playmode;
	private ListPreference pref_laps;
	private String[] lap_values; // have two arrays of lap_values

	ArrayList<String> cat_entry = new ArrayList<String>();
	ArrayList<String> cat_values = new ArrayList<String>();

	/* (non-Javadoc)
	 * Load the preference screen and show the current values
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The XML must be loaded first. findPreference returns null for keys not yet added, so the
		// casts below depend on this order.
		addPreferencesFromResource(R.xml.preferences);

		// get all preferences for further use
		getPreferences();

		// Get the references to display
		pref_disptime = (EditTextPreference) findPreference("PREF_DISPTIME");
		pref_playmode = (ListPreference) findPreference("PREF_PLAYMODE");
		pref_laps = (ListPreference) findPreference("PREF_ROUNDS");
		pref_category = (ListPreference) findPreference("PREF_CATEGORY");

		// set Current Values
		pref_playmode.setSummary(playmode_name);
		pref_category.setSummary(category_name);
		pref_laps.setSummary(String.valueOf(lap_total));
		pref_laps.setTitle(lap_title);
		pref_laps.setDialogTitle(lap_title);
		pref_laps.setEntries(lap_values);
		pref_disptime.setSummary(disptime);

	}

	//****************************************************************************************************************************
	// Lifecycle

	/* (non-Javadoc)
	 * Unregister Listener
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		// The listener is active only while the screen is in front. Summaries shown at start come
		// from onCreate instead.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/* (non-Javadoc)
	 * Restart Listener
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	// ****************************************************************************************************************************

	/**
	 * Write all the preferences to a local object for later reuse.
	 */
	private void getPreferences() {
		int i = 0;
		String p_playmode;
		String p_category;
		String p_rounds;

		// get all categories
		String[] t_cat = getResources().getStringArray(R.array.pref_category_options);

		// get all modes
		String[] t_modes = getResources().getStringArray(R.array.pref_playmode_options);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// fill the arrays with meta data
		i++; cat_values.add(t_cat[1]);	cat_entry.add("b");
		i++; cat_values.add(t_cat[2]);	cat_entry.add("c");
		i++; cat_values.add(t_cat[3]);	cat_entry.add("d");
		i++; cat_values.add(t_cat[4]);	cat_entry.add("e");
		i++; cat_values.add(t_cat[5]);	cat_entry.add("f");
		i++; 
		if (i > 1) {
			cat_entry.add("a");
			cat_values.add(t_cat[0]);
		}


		p_playmode = prefs.getString("PREF_PLAYMODE", "a");	// play mode in the game

		// An unknown mode code leaves playmode_name as it was.
		if (p_playmode.equals("a")) playmode_name = t_modes[0];
		if (p_playmode.equals("b")) playmode_name = t_modes[1];
		if (p_playmode.equals("c")) playmode_name = t_modes[2];

		// The display time is kept as the raw string, with default "9", and shown as is.
		disptime = prefs.getString("PREF_DISPTIME", "9");	    				// Display Time for the picture

		p_rounds = prefs.getString("PREF_ROUNDS", "b");		    // counter for laps or credits

		// This is the same mapping as in Main.getPreferences, and both must agree. For example,
		// code "d" in mode "b" gives 20 * 5 = 100.
		if (p_rounds.equals("a")) lap_total = 5;	
		if (p_rounds.equals("b")) lap_total = 10;
		if (p_rounds.equals("c")) lap_total = 15;
		if (p_rounds.equals("d")) lap_total = 20;
		if (p_rounds.equals("e")) lap_total = 25;

		// default title
		lap_title = getString(R.string.pref_rounds);
		lap_values = getResources().getStringArray(R.array.pref_rounds_options); 

		if (p_playmode.equals("b")) {
			lap_title = getString(R.string.pref_credits);			// change title
			lap_total = lap_total * ZQ.COUNTDOWN_FACTOR;
			// In credits mode the rounds list shows the credits labels instead.
			// onCreate and onSharedPreferenceChanged pass them to the dialog.
			lap_values = getResources().getStringArray(R.array.pref_credits_options); 
		}

		if (p_playmode.equals("c")) {
			lap_total = 9999;											// allow max of 9999 laps
		}	

		p_category = prefs.getString("PREF_CATEGORY", "a");
		// Codes a..g index pref_category_options by position, so that array needs at least seven
		// entries.
		if (p_category.equals("a")) category_name = t_cat[0];
		if (p_category.equals("b")) category_name = t_cat[1];
		if (p_category.equals("c")) category_name = t_cat[2];
		if (p_category.equals("d")) category_name = t_cat[3];
		if (p_category.equals("e")) category_name = t_cat[4];
		if (p_category.equals("f")) category_name = t_cat[5];
		if (p_category.equals("g")) category_name = t_cat[6];
	}

	/* (non-Javadoc)
	 * Update the summaries when a preference changes
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		// Every value is re-read on any change, because the laps summary and labels depend on the
		// current mode.
		getPreferences();

		// change corresponding settings, if a preference is modified
		if (key.equals("PREF_PLAYMODE")) {
			pref_playmode.setSummary(playmode_name);
			pref_laps.setTitle(lap_title);
			pref_laps.setSummary(String.valueOf(lap_total));
			pref_laps.setDialogTitle(lap_title);
			pref_laps.setEntries(lap_values);
		}
		if (key.equals("PREF_ROUNDS")) {
			pref_laps.setSummary(String.valueOf(lap_total));
		}
		if (key.equals("PREF_CATEGORY")) {
			pref_category.setSummary(category_name);
		}
		if (key.equals("PREF_DISPTIME")) {
			pref_disptime.setSummary(disptime);
		}
	}

}// end Preferences
