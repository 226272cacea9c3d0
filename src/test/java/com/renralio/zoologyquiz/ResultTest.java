/*
 * Tests the Result screen fed with an answer list in the intent extra Query uses: the score line
 * and grade word, the row colours, the running statistics per category, the rate and share
 * buttons, restart, and speaking the result through TTSService. Each answer is filed under
 * category b, with its points taken from the arguments of show.
 */
package com.renralio.zoologyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private static final Locale LOCALE = Locale.getDefault();

	@After
	public void resetLocale() {
		// Tests set the default locale to choose the grade language; restoring it keeps later
		// tests in the starting locale.
		Locale.setDefault(LOCALE);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts Result as Query does, with one mammal answer a points value. */
	private static Result show(int... points) {
		ArrayList<ResultData> list = new ArrayList<ResultData>();
		for (int i = 0; i < points.length; i++) {
			ResultData result = new ResultData();
			result.setLap(String.valueOf(i + 1));
			result.setCategory("b");
			result.setAnswer("Answer " + i);
			result.setPointsP1(points[i]);
			list.add(result);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result.class);
		// Same extra key that Query uses, so Result reads this list as it would after a game.
		intent.putParcelableArrayListExtra("com.renralio.earthquiz.resultList", list);
		return Robolectric.buildActivity(Result.class, intent).setup().get();
	}

	private static String text(Result result) {
		return ((TextView) result.findViewById(R.id.t_result)).getText().toString();
	}

	private static int background(View row, int column) {
		return ((ColorDrawable) ((TableRow) row).getChildAt(column).getBackground()).getColor();
	}

	@Test
	public void resultShowsAnswersPointsAndGradeAndAddsToStatistics() {
		// Earlier totals for category b; Result adds this game's 17 points and 3 answers, giving
		// 22 and 4.
		prefs().edit().putInt("PREF_CAT_B_Bonus", 5).putInt("PREF_CAT_B_Count", 1).commit();
		Result result = show(10, 5, 2);
		// 17 of 30 is about 57 percent, which grades as cute.
		assertEquals("\nYou scored 17 of 30 points. That is cute!\n", text(result));
		TableRow first = (TableRow) result.findViewById(100);
		assertEquals("Answer 0", ((TextView) first.getChildAt(1)).getText().toString());
		// Rows get ids from 100 in answer order; the points cell is green for 10, yellow for 5 and
		// red for 2.
		assertEquals(0xFF00FF00, background(first, 2));
		assertEquals(0xFFFFFF00, background(result.findViewById(101), 2));
		assertEquals(0xFFFF0000, background(result.findViewById(102), 2));
		assertEquals(R.drawable.rosette, shadowOf(((TextView) result.findViewById(R.id.t_result)).getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals(22, prefs().getInt("PREF_CAT_B_Bonus", 0));
		assertEquals(4, prefs().getInt("PREF_CAT_B_Count", 0));
		// At 57 percent the rate button stays hidden, and with speech off no service is started.
		assertEquals(View.GONE, result.findViewById(R.id.bt_rateApp).getVisibility());
		assertNull(shadowOf(result).getNextStartedService());
	}

	@Test
	public void gradeBandsInEnglishAndGerman() {
		// Cases near the band edges: 11 of 20, 55 percent, is still not bad, while 56 of 100 is
		// cute; 0 and full marks give the extremes.
		Object[][] cases = { { Locale.US, new int[] { 0 }, "really lousy" }, { Locale.US, new int[] { 10, 1 }, "not bad" },
				{ Locale.US, new int[] { 10, 10, 10, 10, 10, 6, 0, 0, 0, 0 }, "cute" }, { Locale.US, new int[] { 10 }, "unsurpassable" },
				{ Locale.GERMANY, new int[] { 0 }, "unter aller Sau" }, { Locale.GERMANY, new int[] { 10, 1 }, "nicht schlecht" },
				{ Locale.GERMANY, new int[] { 10 }, "un\u00fcbertrefflich" } };
		for (Object[] c : cases) {
			Locale.setDefault((Locale) c[0]);
			assertTrue(c[2].toString(), text(show((int[]) c[1])).endsWith(" " + c[2] + "!\n"));
		}
	}

	@Test
	public void rateButtonShowsOnlyAboveEightyPercent() {
		// 41 of 50 is 82 percent and shows the button; 40 of 50 is exactly 80 percent and hides
		// it.
		assertEquals(View.VISIBLE, show(10, 10, 10, 10, 1).findViewById(R.id.bt_rateApp).getVisibility());
		assertEquals(View.GONE, show(10, 10, 10, 10, 0).findViewById(R.id.bt_rateApp).getVisibility());
	}

	@Test
	public void rateAppOpensStoreAndHidesTheButtonLater() {
		Result result = show(10, 10);
		result.findViewById(R.id.bt_rateApp).performClick();
		Intent store = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.renralio.zoologyquiz", store.getDataString());
		// A new Result at full marks hides the button once the store was opened, so the tap is
		// remembered beyond this activity.
		assertEquals(View.GONE, show(10, 10).findViewById(R.id.bt_rateApp).getVisibility());
	}

	@Test
	public void shareOpensChooserWithAnswersAndResult() {
		Result result = show(10, 4);
		result.findViewById(R.id.bt_share).performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("My ZoologyQuiz result", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// 10 and 4 give 14 of 20, 70 percent, graded tip-top; the text lists each answer, then the
		// score line.
		assertEquals("My ZoologyQuiz result\n\nAnswers:\n\nAnswer 0\n\nAnswer 1\n\n\nI scored 14 of 20 points. That is tip-top!",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void restartReturnsToMain() {
		Result result = show(10);
		result.findViewById(R.id.bt_restart).performClick();
		// Restart only finishes Result, which leads back to Main because Query finished when it
		// started Result.
		assertTrue(result.isFinishing());
	}

	@Test
	public void resultIsSpokenWhenSpeechIsOn() {
		prefs().edit().putBoolean("PREF_SPACT", true).commit();
		Result result = show(10, 10);
		Intent speech = shadowOf(result).getNextStartedService();
		assertEquals(TTSService.class.getName(), speech.getComponent().getClassName());
		TTSService service = Robolectric.buildService(TTSService.class, speech).create().get();
		// a service killed after its first start is not restarted with an empty intent
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(speech, 0, 1));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// the engine has US English, and speaks once it is ready
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(tts).clearLastSpokenText();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(text(result), shadowOf(tts).getLastSpokenText());
	}
}
