/*
 * Shows a table of quiz results per category, read from the default SharedPreferences, with one
 * row for the totals and six rows for the stored categories. Each row shows the points, the number
 * of rounds, and their average, colored by how high the average is. onCreate builds the table. If
 * any row has points but zero rounds, refreshStatistic writes zeros to every stored counter and
 * builds the table again. controlRefresh runs the same reset after the user confirms it in a
 * dialog.
 */
package com.renralio.zoologyquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Statistic extends Activity {
	/**
	 * The Cat_A fields are never stored: getPreferences computes them as the sums of the B to G
	 * fields.
	 */
	int Cat_A_Count;
	int Cat_B_Count;
	int Cat_C_Count;
	int Cat_D_Count;
	int Cat_E_Count;
	int Cat_F_Count;
	int Cat_G_Count;
	int Cat_A_Bonus;
	int Cat_B_Bonus;
	int Cat_C_Bonus;
	int Cat_D_Bonus;
	int Cat_E_Bonus;
	int Cat_F_Bonus;
	int Cat_G_Bonus;

	/**
	 * Set by fillRow when a row has points but no rounds, and checked once in onCreate after the
	 * first build.
	 */
	Boolean refreshRequired;

	TableLayout tableLayout;
	TableRow row;
	TextView Category;
	TextView Points;
	TextView Count;
	TextView Average;
	/**
	 * Minimum column widths in pixels, scaled for screen density; display_statistic sets them
	 * before any fillRow call uses them.
	 */
	int pixels_60;
	int pixels_40;

	/*
	 * Standard Functions
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshRequired = false;
		display_statistic();
		// The rebuild inside refreshStatistic does not check this flag again, so this reset runs
		// at most once per onCreate.
		if (refreshRequired) refreshStatistic();
	}

	/*
	 * Specific Functions
	 */
	private void display_statistic() {
		// The array needs at least seven entries, and entry 0 labels the totals row.
		String[] categories = getResources().getStringArray(
				R.array.pref_category_options);

		// Loads the fields before any row reads them.
		getPreferences();
		// Setting the layout again replaces the whole table, so a rebuild after a reset starts
		// empty instead of adding rows below the old ones.
		setContentView(R.layout.statistic);

		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);

		final float scale = getBaseContext().getResources()
				.getDisplayMetrics().density;
		// Converts dp to pixels with rounding: at density 1.5, 60 * 1.5 + 0.5 = 90.5, which gives
		// 90.
		pixels_60 = (int) (60 * scale + 0.5f);
		pixels_40 = (int) (40 * scale + 0.5f);

		// Index also becomes the row's view id, and 100 marks the totals row, which gets a larger
		// bottom gap.
		fillRow(100, categories[0], Cat_A_Bonus, Cat_A_Count);
		fillRow(110, categories[1], Cat_B_Bonus, Cat_B_Count);
		fillRow(120, categories[2], Cat_C_Bonus, Cat_C_Count);
		fillRow(130, categories[3], Cat_D_Bonus, Cat_D_Count);
		fillRow(140, categories[4], Cat_E_Bonus, Cat_E_Count);
		fillRow(150, categories[5], Cat_F_Bonus, Cat_F_Count);
		fillRow(160, categories[6], Cat_G_Bonus, Cat_G_Count);
	}

	private void fillRow(int Index, String categorie, int bonus, int laps) {
		DecimalFormat form = new DecimalFormat("#0.0");

		//check data errors
		if((bonus > 0)&&(laps ==0)){
			refreshRequired = true;
			bonus = 0;
		}
		
		row = new TableRow(this);
		row.setId(Index);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		if(Index==100) row.setPadding(0, 0, 0, 15);
		else  row.setPadding(0, 0, 0, 5); 


		Category = new TextView(this);
		Category.setText(categorie);
		Category.setTextSize(16);
		Category.setTextColor(Color.WHITE);
		Category.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		row.addView(Category);

		Points = new TextView(this);
		Points.setText(String.valueOf(bonus));
		Points.setTextSize(16);
		Points.setMinimumWidth(pixels_60);
		Points.setGravity(Gravity.RIGHT);
		Points.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		Count = new TextView(this);
		Count.setText(String.valueOf(laps));
		Count.setTextSize(16);
		Count.setMinimumWidth(pixels_60);
		Count.setGravity(Gravity.RIGHT);
		Count.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));			
		
		Average = new TextView(this);
		double average;
		// For example, 25 points over 3 rounds gives 8.33, shown as 8.3 on green.
		if(laps>0) average = ((double) bonus / laps);
		else average = 0;
		
		//Set Color
		if(average>7){
			Points.setBackgroundColor(Color.GREEN);
			Count.setBackgroundColor(Color.GREEN);
			Average.setBackgroundColor(Color.GREEN);
		}else if(average>3){
			Points.setBackgroundColor(Color.YELLOW);
			Count.setBackgroundColor(Color.YELLOW);
			Average.setBackgroundColor(Color.YELLOW);
		}else if(laps>0){
			Points.setBackgroundColor(Color.RED);
			Count.setBackgroundColor(Color.RED);
			Average.setBackgroundColor(Color.RED);
		}
		if(laps>0){
			Points.setTextColor(Color.BLACK);
			Count.setTextColor(Color.BLACK);
			Average.setTextColor(Color.BLACK);
		} else {
			Points.setTextColor(Color.WHITE);
			Count.setTextColor(Color.WHITE);
			Average.setTextColor(Color.WHITE);
		}
		
		// The "#0.0" format always shows one decimal place and a leading zero, so 0 becomes "0.0"
		// and 0.5 becomes "0.5".
		Average.setText(form.format(average));
		Average.setTextSize(16);
		Average.setMinimumWidth(pixels_40);
		Average.setGravity(Gravity.RIGHT);
		Average.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		row.addView(Points);
		row.addView(Count);
		row.addView(Average);
		tableLayout.addView(row, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	
	/*
	 * Standard GUI Functions
	 */
	public void controlRefresh(View view) {
		// The dialog cannot be cancelled, so the user must choose: yes clears the stored counters
		// and no only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.dialog_refresh))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.dialog_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								refreshStatistic();
							}
						})
				.setNegativeButton(getString(R.string.dialog_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void controlBack(View view) {
		finish();
	}


	/*
	 * Internal Functions
	 */
	private void refreshStatistic() {
		// Writes zero to all twelve stored keys, the bonus and count for B to G, then rebuilds the
		// table. The A fields are not reset here because getPreferences computes them again from
		// the zeros.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = preferences.edit();

		Cat_B_Count = 0;
		Cat_B_Bonus = 0;
		Cat_C_Count = 0;
		Cat_C_Bonus = 0;
		Cat_D_Count = 0;
		Cat_D_Bonus = 0;
		Cat_E_Count = 0;
		Cat_E_Bonus = 0;
		Cat_F_Count = 0;
		Cat_F_Bonus = 0;
		Cat_G_Count = 0;
		Cat_G_Bonus = 0;

		editor.putInt("PREF_CAT_B_Bonus", Cat_B_Bonus);
		editor.putInt("PREF_CAT_C_Bonus", Cat_C_Bonus);
		editor.putInt("PREF_CAT_D_Bonus", Cat_D_Bonus);
		editor.putInt("PREF_CAT_E_Bonus", Cat_E_Bonus);
		editor.putInt("PREF_CAT_F_Bonus", Cat_F_Bonus);
		editor.putInt("PREF_CAT_G_Bonus", Cat_G_Bonus);

		editor.putInt("PREF_CAT_B_Count", Cat_B_Count);
		editor.putInt("PREF_CAT_C_Count", Cat_C_Count);
		editor.putInt("PREF_CAT_D_Count", Cat_D_Count);
		editor.putInt("PREF_CAT_E_Count", Cat_E_Count);
		editor.putInt("PREF_CAT_F_Count", Cat_F_Count);
		editor.putInt("PREF_CAT_G_Count", Cat_G_Count);

		// commit writes at once, so the getPreferences call inside display_statistic reads the
		// zeros.
		editor.commit();

		display_statistic();
	}

	/**
	 * A key that is missing reads as 0, so a new install shows all zeros.
	 */
	private void getPreferences() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		Cat_B_Bonus = preferences.getInt("PREF_CAT_B_Bonus", 0);
		Cat_C_Bonus = preferences.getInt("PREF_CAT_C_Bonus", 0);
		Cat_D_Bonus = preferences.getInt("PREF_CAT_D_Bonus", 0);
		Cat_E_Bonus = preferences.getInt("PREF_CAT_E_Bonus", 0);
		Cat_F_Bonus = preferences.getInt("PREF_CAT_F_Bonus", 0);
		Cat_G_Bonus = preferences.getInt("PREF_CAT_G_Bonus", 0);

		Cat_A_Bonus = Cat_B_Bonus + Cat_C_Bonus + Cat_D_Bonus + Cat_E_Bonus
				+ Cat_F_Bonus + Cat_G_Bonus;

		Cat_B_Count = preferences.getInt("PREF_CAT_B_Count", 0);
		Cat_C_Count = preferences.getInt("PREF_CAT_C_Count", 0);
		Cat_D_Count = preferences.getInt("PREF_CAT_D_Count", 0);
		Cat_E_Count = preferences.getInt("PREF_CAT_E_Count", 0);
		Cat_F_Count = preferences.getInt("PREF_CAT_F_Count", 0);
		Cat_G_Count = preferences.getInt("PREF_CAT_G_Count", 0);

		Cat_A_Count = Cat_B_Count + Cat_C_Count + Cat_D_Count + Cat_E_Count
				+ Cat_F_Count + Cat_G_Count;
	}
}
