/*
 * Shows the end-of-quiz score screen. It receives the list of answered questions from the
 * launching intent, sums their points into a total and into per-category running totals, and turns
 * the percentage into a word grade. It then lists each question as a table row with its points
 * colour-coded. The category totals are read from default shared preferences before the loop and
 * written back after it, so they build up across rounds, and the preferences also decide whether
 * the result is spoken through TTSService and whether a rate button appears. Button handlers
 * restart, open the store page or share a text summary, and pausing the screen finishes it.
 */
package com.renralio.zoologyquiz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class Result extends Activity {
	/**
	 * The displayed and spoken score line; result_share is the same line with its lead-in phrase
	 * swapped for the share wording and without the trailing newline.
	 */
	String result_full;
	String result_share;
	/**
	 * Both start at zero each time the activity is created; max_points grows by 10 per question,
	 * so each question is worth at most 10 points.
	 */
	int total_points;
	int max_points;
	/**
	 * Point sums and question counts for categories b to g; getPreferences loads the stored values
	 * first, so onCreate adds this round on top of earlier rounds before updatePreferences saves
	 * them.
	 */
	int Cat_B_Bonus;
	int Cat_C_Bonus;
	int Cat_D_Bonus;
	int Cat_E_Bonus;
	int Cat_F_Bonus;
	int Cat_G_Bonus;
	int Cat_B_Count;
	int Cat_C_Count;
	int Cat_D_Count;
	int Cat_E_Count;
	int Cat_F_Count;
	int Cat_G_Count;
	int mode;
	Boolean IsSpeechActive;
	Boolean AppRated;
	ComponentName myTTS;
	ArrayList<ResultData> resultList = new ArrayList<ResultData>();
	private static final String APP_PNAME = "com.renralio.zoologyquiz";
	String grade;
	ResultData result;
	TableLayout tableLayout;
	TableRow row;
	TextView resultDisplay;
	TextView Lap;
	TextView Query;
	TextView Points_p1;
	TextView Points_p2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the loop below, because the loop adds to the category totals it loads.
		getPreferences();

		// The list arrives as a parcelable extra under this key; it must be present, since both
		// loops below read its size.
		Bundle extras = getIntent().getExtras();
		resultList = extras
				.getParcelableArrayList("com.renralio.earthquiz.resultList");
		setContentView(R.layout.result);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		resultDisplay = (TextView) findViewById(R.id.t_result);

		for (int i = 0; i < resultList.size(); i++) {
			result = resultList.get(i);
			int points_p1 = result.getPointsP1();
			total_points = total_points + points_p1;
			String category = result.getCategory();

			/*
			 * Add the points and the question count to the matching category.
			 */
			if (category.equals("b")) {
				Cat_B_Bonus = Cat_B_Bonus + points_p1;
				Cat_B_Count = Cat_B_Count + 1;
			}
			if (category.equals("c")) {
				Cat_C_Bonus = Cat_C_Bonus + points_p1;
				Cat_C_Count = Cat_C_Count + 1;
			}
			if (category.equals("d")) {
				Cat_D_Bonus = Cat_D_Bonus + points_p1;
				Cat_D_Count = Cat_D_Count + 1;
			}
			if (category.equals("e")) {
				Cat_E_Bonus = Cat_E_Bonus + points_p1;
				Cat_E_Count = Cat_E_Count + 1;
			}
			if (category.equals("f")) {
				Cat_F_Bonus = Cat_F_Bonus + points_p1;
				Cat_F_Count = Cat_F_Count + 1;
			}
			if (category.equals("g")) {
				Cat_G_Bonus = Cat_G_Bonus + points_p1;
				Cat_G_Count = Cat_G_Count + 1;
			}

			// Added for every question whatever its category, just as total_points is, so a
			// category outside b to g still counts toward the total and the maximum.
			max_points = max_points + 10;

		}

		// Example: 8 questions give max_points 80; with 65 points the percentage is 6500 / 80 = 81
		// after integer division, which yields "excellent", or its German counterpart under a
		// German locale.
		grade = calculateGrade(total_points, max_points);

		result_full = "\n" + getString(R.string.result1) + " "
				+ String.valueOf(total_points) + " " + getString(R.string.result2)
				+ " " + String.valueOf(max_points) + " " + getString(R.string.result3)
				+ " " + grade + "!";
		// Only the leading phrase is swapped; this runs before the newline on the next step is
		// appended, so the shared text ends at the "!".
		result_share = result_full.replace(getString(R.string.result1),
				getString(R.string.share_result));
		result_full = result_full + "\n";

		// Uses the same integer percentage as calculateGrade: the button shows only above 80, so
		// 81 in the example above qualifies but exactly 80 does not, and once controlRateApp has
		// stored the rated flag it stays hidden.
		if (AppRated == false && total_points*100/max_points > 80)
		{
		Button bt_rateApp = (Button) findViewById(R.id.bt_rateApp);
		bt_rateApp.setVisibility(View.VISIBLE);
		}
		
		// Saves the category totals as soon as they are final; nothing later in onCreate changes
		// them.
		updatePreferences();

		resultDisplay.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.rosette, 0);
		resultDisplay.setText(result_full);

		// Hands the full text to TTSService when the speech preference is on; the returned
		// component name is kept in myTTS.
		if (IsSpeechActive == true) {
			Intent tts_result = new Intent(this, TTSService.class);
			tts_result.putExtra("com.renralio.earthquiz.tts_out", result_full);
			myTTS = startService(tts_result);
		}

		// Converts 60 density-independent pixels to physical pixels with rounding; at density 1.5
		// this is 60 * 1.5 + 0.5 = 90.5, cast to 90.
		final float scale = getBaseContext().getResources().getDisplayMetrics().density;
		int px_minimumWidth = (int) (60f * scale + 0.5f);

		for (int i = 0; i < resultList.size(); i++) 
		{

			result = resultList.get(i);
			row = new TableRow(this);
			// Data rows get ids 100 + i and separator rows 200 + (i + 1), so for the first
			// question the ids are 100 and 201.
			row.setId(100 + i);
			row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			row.setPadding(0, 0, 0, 5);

			Lap = new TextView(this);
			Lap.setText(String.valueOf(i + 1));
			Lap.setTextSize(16);
			Lap.setTextColor(Color.WHITE);
			Lap.setMinimumWidth(px_minimumWidth);
			Lap.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			row.addView(Lap);

			Query = new TextView(this);
			Query.setText(result.getAnswer());
			Query.setTextSize(16);
			Query.setTextColor(Color.WHITE);
			Query.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			row.addView(Query);

			// Hides the layout's second points view unless mode is 6; the lookup repeats for every
			// row, but the effect is the same each time.
			if (mode != 6) 
			{
				Points_p2 = (TextView) findViewById(R.id.Points1);
				Points_p2.setVisibility(View.INVISIBLE);
			}

			Points_p1 = new TextView(this);
			Points_p1.setText(String.valueOf(result.getPointsP1()));
			Points_p1.setTextSize(16);
			Points_p1.setTypeface(null, Typeface.BOLD);
			Points_p1.setTextColor(Color.BLACK);
			Points_p1.setMinimumWidth(px_minimumWidth);
			// The two gravity flags occupy separate bits, so adding them gives the same value as
			// combining them with |.
			Points_p1.setGravity(Gravity.CENTER_HORIZONTAL	+ Gravity.CENTER_VERTICAL);

			// Bands on the 10-point scale: 8 to 10 green, 4 to 7 yellow, 3 or less red.
			if (result.getPointsP1() > 7) 
			{
				Points_p1.setBackgroundColor(Color.GREEN);
			} 
			else if (result.getPointsP1() > 3) 
			{
				Points_p1.setBackgroundColor(Color.YELLOW);
			} 
			else 
			{
				Points_p1.setBackgroundColor(Color.RED);
			}

			Points_p1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			row.addView(Points_p1);


			tableLayout.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));

			// Builds a one-pixel-high separator row under each question, with three filled cells
			// so it spans the same three columns as the data row.
			row = new TableRow(this);
			row.setId(200 + (i + 1));
			row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			row.setPadding(0, 0, 0, 5);

			Lap = new TextView(this);
			Lap.setBackgroundColor(0xFFD9BD45);
			Lap.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			row.addView(Lap);

			Query = new TextView(this);
			Query.setBackgroundColor(0xFFD9BD45);
			Query.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			row.addView(Query);

			Points_p1 = new TextView(this);
			Points_p1.setBackgroundColor(0xFFD9BD45);
			Points_p1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			row.addView(Points_p1);

			tableLayout.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}
	/**
	 * Writes all six category sums and counts through one editor; commit writes synchronously, so
	 * the values are stored before onCreate goes on.
	 */
	private void updatePreferences() 
	{
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor myEditor = myPreferences.edit();
		myEditor.putInt("PREF_CAT_B_Bonus", Cat_B_Bonus);
		myEditor.putInt("PREF_CAT_C_Bonus", Cat_C_Bonus);
		myEditor.putInt("PREF_CAT_D_Bonus", Cat_D_Bonus);
		myEditor.putInt("PREF_CAT_E_Bonus", Cat_E_Bonus);
		myEditor.putInt("PREF_CAT_F_Bonus", Cat_F_Bonus);
		myEditor.putInt("PREF_CAT_G_Bonus", Cat_G_Bonus);

		myEditor.putInt("PREF_CAT_B_Count", Cat_B_Count);
		myEditor.putInt("PREF_CAT_C_Count", Cat_C_Count);
		myEditor.putInt("PREF_CAT_D_Count", Cat_D_Count);
		myEditor.putInt("PREF_CAT_E_Count", Cat_E_Count);
		myEditor.putInt("PREF_CAT_F_Count", Cat_F_Count);
		myEditor.putInt("PREF_CAT_G_Count", Cat_G_Count);

		myEditor.commit();
	}
	
	/**
	 * Stores the flag that getPreferences reads into AppRated, so later result screens skip the
	 * rate button.
	 */
	private void updateAppRated() 
	{
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor myEditor = myPreferences.edit();
		myEditor.putBoolean("PREF_AppRated", true);
		myEditor.commit();
	}
	
	/**
	 * Returns RESULT_CANCELED to the caller and closes this screen after emptying the list.
	 */
	public void controlRestart (View v)
	{
		setResult(RESULT_CANCELED);
		resultList.clear();
		finish();
	}

	/**
	 * Opens the store page for this package through a market URI, then records the rated flag; it
	 * does not call finish itself, but leaving for the store pauses this activity and onPause
	 * finishes it.
	 */
	public void controlRateApp(View v) 
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
		updateAppRated();
		setResult(RESULT_CANCELED);
		resultList.clear();
	}

	/**
	 * Builds the message as a heading, the question-list title, every answer separated by blank
	 * lines, and finally the score line from result_share.
	 */
	public void controlShare(View v) 
	{
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    String share = getString(R.string.share_my) + " " + getString(R.string.app_result) + "\n\n";
	    share = share + getString(R.string.title_query) + "\n\n";
	    for (int i = 0; i < resultList.size(); i++) 
	    {
			result = resultList.get(i);
			share = share + result.getAnswer() + "\n\n";
	    }
	    share = share + result_share;
	    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_my) + " " + getString(R.string.app_result)); 
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share);
	   	// Wrapping the intent in a chooser lets the user pick the target app; the chooser title
	   	// joins the share-button label and the "via" string.
	   	startActivity(Intent.createChooser(shareIntent, getString(R.string.bt_share) + " " + getString(R.string.share_via)));
	}

	/**
	 * Any pause, including opening the share chooser or the store page, empties the list and
	 * finishes the activity, so going back does not return to this screen.
	 */
	@Override
	public void onPause() 
	{
		super.onPause();
		resultList.clear();
		finish();
	}

	/**
	 * Reads every stored value with a default of false or zero, so on a first run all category
	 * totals start at zero and the rate button can appear once the score qualifies.
	 */
	private void getPreferences() 
	{
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			IsSpeechActive = myPreferences.getBoolean("PREF_SPACT", false);
			Cat_B_Bonus = myPreferences.getInt("PREF_CAT_B_Bonus", 0);
			Cat_C_Bonus = myPreferences.getInt("PREF_CAT_C_Bonus", 0);
			Cat_D_Bonus = myPreferences.getInt("PREF_CAT_D_Bonus", 0);
			Cat_E_Bonus = myPreferences.getInt("PREF_CAT_E_Bonus", 0);
			Cat_F_Bonus = myPreferences.getInt("PREF_CAT_F_Bonus", 0);
			Cat_G_Bonus = myPreferences.getInt("PREF_CAT_G_Bonus", 0);
			Cat_B_Count = myPreferences.getInt("PREF_CAT_B_Count", 0);
			Cat_C_Count = myPreferences.getInt("PREF_CAT_C_Count", 0);
			Cat_D_Count = myPreferences.getInt("PREF_CAT_D_Count", 0);
			Cat_E_Count = myPreferences.getInt("PREF_CAT_E_Count", 0);
			Cat_F_Count = myPreferences.getInt("PREF_CAT_F_Count", 0);
			Cat_G_Count = myPreferences.getInt("PREF_CAT_G_Count", 0);
			AppRated = myPreferences.getBoolean("PREF_AppRated", false);
	}

	/**
	 * Maps the integer percentage to a word in five-point bands whose upper bound is inclusive,
	 * with 0 as its own band and anything above 95 as the top band; a German default locale
	 * selects the German words, and every other language gets the English ones.
	 */
	private String calculateGrade(int total_points, int max_points) 
	{
		// Integer division truncates, so 79.9 percent counts as 79; a negative total matches no
		// band and returns the empty string.
		int percentage = total_points * 100 / max_points;
		String locale_lang = Locale.getDefault().getLanguage();
		String grade = "";

		if (locale_lang.equals("de")) 
		{

			if (percentage == 0) {
				grade = "unter aller Sau";
			}
			if (percentage > 0 && percentage <= 5) {
				grade = "katastrophal";
			}
			if (percentage > 5 && percentage <= 10) {
				grade = "hundsmiserabel";
			}
			if (percentage > 10 && percentage <= 15) {
				grade = "schrecklich";
			}
			if (percentage > 15 && percentage <= 20) {
				grade = "mangelhaft";
			}
			if (percentage > 20 && percentage <= 25) {
				grade = "unzureichend";
			}
			if (percentage > 25 && percentage <= 30) {
				grade = "m\u00e4\u00dfig";
			}
			if (percentage > 30 && percentage <= 35) {
				grade = "nicht ausreichend";
			}
			if (percentage > 35 && percentage <= 40) {
				grade = "ausreichend";
			}
			if (percentage > 40 && percentage <= 45) {
				grade = "bruchst\u00fcckhaft";
			}
			if (percentage > 45 && percentage <= 50) {
				grade = "zufriedenstellend";
			}
			if (percentage > 50 && percentage <= 55) {
				grade = "nicht schlecht";
			}
			if (percentage > 55 && percentage <= 60) {
				grade = "prima";
			}
			if (percentage > 60 && percentage <= 65) {
				grade = "pr\u00e4chtig";
			}
			if (percentage > 65 && percentage <= 70) {
				grade = "tipptopp";
			}
			if (percentage > 70 && percentage <= 75) {
				grade = "super";
			}
			if (percentage > 75 && percentage <= 80) {
				grade = "von au\u00dferordentlicher Qualit\u00e4t";
			}
			if (percentage > 80 && percentage <= 85) {
				grade = "exzellent";
			}
			if (percentage > 85 && percentage <= 90) {
				grade = "ph\u00e4nomenal";
			}
			if (percentage > 90 && percentage <= 95) {
				grade = "\u00fcberragend";
			}
			if (percentage > 95) {
				grade = "un\u00fcbertrefflich";
			}
		}

		 else 
		 {

			if (percentage == 0) {
				grade = "really lousy";
			}
			if (percentage > 0 && percentage <= 5) {
				grade = "disastrously";
			}
			if (percentage > 5 && percentage <= 10) {
				grade = "moldy";
			}
			if (percentage > 10 && percentage <= 15) {
				grade = "terrible";
			}
			if (percentage > 15 && percentage <= 20) {
				grade = "insufficient";
			}
			if (percentage > 20 && percentage <= 25) {
				grade = "inadequate";
			}
			if (percentage > 25 && percentage <= 30) {
				grade = "unsatisfactory";
			}
			if (percentage > 30 && percentage <= 35) {
				grade = "moderate";
			}
			if (percentage > 35 && percentage <= 40) {
				grade = "enough";
			}
			if (percentage > 40 && percentage <= 45) {
				grade = "fragmentary";
			}
			if (percentage > 45 && percentage <= 50) {
				grade = "satisfying";
			}
			if (percentage > 50 && percentage <= 55) {
				grade = "not bad";
			}
			if (percentage > 55 && percentage <= 60) {
				grade = "cute";
			}
			if (percentage > 60 && percentage <= 65) {
				grade = "glorious";
			}
			if (percentage > 65 && percentage <= 70) {
				grade = "tip-top";
			}
			if (percentage > 70 && percentage <= 75) {
				grade = "super";
			}
			if (percentage > 75 && percentage <= 80) {
				grade = "of first-class quality";
			}
			if (percentage > 80 && percentage <= 85) {
				grade = "excellent";
			}
			if (percentage > 85 && percentage <= 90) {
				grade = "phenomenal";
			}
			if (percentage > 90 && percentage <= 95) {
				grade = "outstanding";
			}
			if (percentage > 95) {
				grade = "unsurpassable";
			}
		}

		// The bands do not overlap, so at most one assignment in the chosen branch runs.
		return grade;
	}
}
