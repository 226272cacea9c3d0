/*
 * Robolectric tests of the start screen Main: the labels filled from the stored settings, its
 * picture, and what each options menu item opens. Tests build Main through its lifecycle with
 * start, then read views or click menu items by id and check the dialog or intent that follows.
 */
package com.renralio.zoologyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static Main start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs the work posted during setup, so the labels and the menu are final before a test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static Intent select(Main main, int item) {
		// Items are clicked by their id, not by their position in the menu.
		shadowOf(main).clickMenuItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void startScreenShowsDefaultsAndMenu() {
		Main main = start();
		// With nothing stored, the screen shows 10 rounds, the same count Query derives from its
		// default round code b.
		assertEquals("Rounds 10 All", text(main, R.id.t_laps) + " " + text(main, R.id.laps) + " " + text(main, R.id.category));
		assertEquals(R.drawable.zq_main, shadowOf(((ImageView) main.findViewById(R.id.ImageView)).getDrawable()).getCreatedFromResId());
		Menu menu = shadowOf(main).getOptionsMenu();
		String titles = "";
		for (int i = 0; i < menu.size(); i++) titles += menu.getItem(i).getTitle() + ",";
		// Menu order is not id order: E-mail sits third here but is clicked as Menu.NONE + 4, and
		// Info as Menu.NONE + 2.
		assertEquals("Preferences,Bonus,E-mail,Info,Premium,", titles);
	}

	@Test
	public void roundsCreditsAndNoLimitsFromSettings() {
		// Each row holds play mode, round code and category code, then the expected label, count
		// and category name; code c means 15 rounds, or 75 credits in countdown, and no limits
		// shows 9999 for any code.
		String[][] cases = { { "a", "c", "g", "Rounds", "15", "Dinosaurs" }, { "b", "c", "b", "Credits", "75", "Mammals" },
				{ "c", "a", "f", "Rounds", "9999", "Fish" } };
		for (String[] c : cases) {
			// The cases share one preference store, so each case overwrites all three keys before
			// a new Main is built.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("PREF_PLAYMODE", c[0]).putString("PREF_ROUNDS", c[1]).putString("PREF_CATEGORY", c[2]).commit();
			Main main = start();
			assertEquals(c[3] + " " + c[4] + " " + c[5], text(main, R.id.t_laps) + " " + text(main, R.id.laps) + " " + text(main, R.id.category));
		}
	}

	@Test
	public void preferencesMenuOpensSettings() {
		assertEquals(Preferences.class.getName(), select(start(), Menu.NONE).getComponent().getClassName());
	}

	@Test
	public void infoShowsAbout() {
		shadowOf(start()).clickMenuItem(Menu.NONE + 2);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(about);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.aboutZoologyQuiz), shadowOf(about).getMessage());
	}

	@Test
	public void premiumOpensStorePage() {
		Intent intent = select(start(), Menu.NONE + 3);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.renralio.biologyquiz", intent.getDataString());
	}

	@Test
	public void emailOpensChooserWithMail() {
		Intent chooser = select(start(), Menu.NONE + 4);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("zoologyquiz@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("ZoologyQuiz feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("message/rfc822", mail.getType());
	}
}
