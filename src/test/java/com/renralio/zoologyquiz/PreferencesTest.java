/*
 * Checks that the settings screen, opened from Main's settings button, keeps each summary in step
 * with its value and relabels the rounds list by play mode, and that Main shows the new values
 * once it resumes.
 */
package com.renralio.zoologyquiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PreferencesTest {

	private static String summaries(Preferences preferences) {
		String s = "";
		// The fixed key order makes the joined string read play mode, category, rounds, display
		// time, each followed by a comma.
		for (String key : new String[] { "PREF_PLAYMODE", "PREF_CATEGORY", "PREF_ROUNDS", "PREF_DISPTIME" }) {
			s += preferences.findPreference(key).getSummary() + ",";
		}
		return s;
	}

	@Test
	public void changedSettingsShowInSummariesAndOnMain() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		main.findViewById(R.id.bt_settings).performClick();
		Preferences preferences = Robolectric.buildActivity(Preferences.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Rounds,All,10,9,", summaries(preferences));

		// a play-mode change switches the rounds preference to credits
		ListPreference laps = (ListPreference) preferences.findPreference("PREF_ROUNDS");
		((ListPreference) preferences.findPreference("PREF_PLAYMODE")).setValue("b");
		// The rounds preference fetched before the mode change now lists credits, so code d reads
		// 100 and the fifth entry 125, five times the 20 and 25 rounds.
		laps.setValue("d");
		((ListPreference) preferences.findPreference("PREF_CATEGORY")).setValue("e");
		((EditTextPreference) preferences.findPreference("PREF_DISPTIME")).setText("5");
		assertEquals("Countdown (credits),Insects,100,5,", summaries(preferences));
		assertEquals("Credits", laps.getTitle());
		assertEquals("125", laps.getEntries()[4]);

		((ListPreference) preferences.findPreference("PREF_PLAYMODE")).setValue("c");
		assertEquals("9999", laps.getSummary());

		// Cycling Main from pause back to resume makes it show the stored settings again; idling
		// runs what it posts.
		controller.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9999", ((TextView) main.findViewById(R.id.laps)).getText().toString());
		assertEquals("Insects", ((TextView) main.findViewById(R.id.category)).getText().toString());
	}
}
