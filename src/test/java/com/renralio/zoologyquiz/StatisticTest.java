/*
 * Tests the statistic screen opened from Main's Bonus menu item: points, lap counts, averages and
 * colours per category read from the stored preferences, the reset when points exist without laps,
 * and the reset after confirmation.
 */
package com.renralio.zoologyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Opens the statistic from Main's menu item Bonus. */
	private static Statistic open() {
		// Main is set up and idled first, so its menu exists before item Menu.NONE + 1, Bonus, is
		// clicked.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(main).clickMenuItem(Menu.NONE + 1);
		return Robolectric.buildActivity(Statistic.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Category, points, count and average of a row, and the row's colour. */
	private static String row(Statistic statistic, int id) {
		TableRow row = (TableRow) statistic.findViewById(id);
		String s = "";
		for (int i = 0; i < 4; i++) s += ((TextView) row.getChildAt(i)).getText() + " ";
		// Only the points cell, column 1, carries the colour; none means that cell has no
		// background.
		ColorDrawable colour = (ColorDrawable) row.getChildAt(1).getBackground();
		return s + (colour == null ? "none" : Integer.toHexString(colour.getColor()));
	}

	@Test
	public void tableShowsPointsCountsAveragesColoursAndTotal() {
		prefs().edit().putInt("PREF_CAT_B_Bonus", 30).putInt("PREF_CAT_B_Count", 4).putInt("PREF_CAT_C_Bonus", 10)
				.putInt("PREF_CAT_C_Count", 2).putInt("PREF_CAT_D_Bonus", 3).putInt("PREF_CAT_D_Count", 1).commit();
		Statistic statistic = open();
		// The All row sums the categories, 43 points over 7 laps, averaging 6.1 to one decimal;
		// 6.1 is yellow, 7.5 green and 3.0 red.
		assertEquals("All 43 7 6.1 " + Integer.toHexString(Color.YELLOW), row(statistic, 100));
		// Row ids are 100 plus ten times the category's place: b gives 110, d 130, g 160.
		assertEquals("Mammals 30 4 7.5 " + Integer.toHexString(Color.GREEN), row(statistic, 110));
		assertEquals("Birds 3 1 3.0 " + Integer.toHexString(Color.RED), row(statistic, 130));
		// A category without games shows zeros, no background and white text in the points cell.
		assertEquals("Dinosaurs 0 0 0.0 none", row(statistic, 160));
		assertEquals(Color.WHITE, ((TextView) ((TableRow) statistic.findViewById(160)).getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void pointsWithoutLapsResetTheTable() {
		// Category c has points but no count; opening the statistic then zeroes every category,
		// b's matching totals included.
		prefs().edit().putInt("PREF_CAT_B_Bonus", 30).putInt("PREF_CAT_B_Count", 4).putInt("PREF_CAT_C_Bonus", 5).commit();
		Statistic statistic = open();
		assertEquals(0, prefs().getInt("PREF_CAT_B_Bonus", -1));
		assertEquals(0, prefs().getInt("PREF_CAT_B_Count", -1));
		assertEquals("Mammals 0 0 0.0 none", row(statistic, 110));
	}

	@Test
	public void resetAsksFirstAndBackCloses() {
		prefs().edit().putInt("PREF_CAT_B_Bonus", 30).putInt("PREF_CAT_B_Count", 4).commit();
		Statistic statistic = open();
		statistic.findViewById(R.id.bt_refresh).performClick();
		// The negative button cancels, so the stored 30 points survive.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, prefs().getInt("PREF_CAT_B_Bonus", 0));

		statistic.findViewById(R.id.bt_refresh).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset all statistics?", shadowOf(confirm).getMessage());
		// Confirming zeroes the stored points and redraws the table.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, prefs().getInt("PREF_CAT_B_Bonus", -1));
		assertEquals("Mammals 0 0 0.0 none", row(statistic, 110));

		statistic.findViewById(R.id.bt_back).performClick();
		assertTrue(statistic.isFinishing());
	}
}
