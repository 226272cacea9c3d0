/*
 * Plays Query through Main's buttons under Robolectric: each question gets a set number of wrong
 * taps before the right one, and the intent to Result is checked for the points per question and
 * for how many questions each play mode allows. The right answer is looked up by the question text
 * in the app's question array.
 */
package com.renralio.zoologyquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

	private static final int[] ANSWERS = { R.id.bt_answer1, R.id.bt_answer2, R.id.bt_answer3, R.id.bt_answer4 };

	private static void settings(String playmode, String rounds, String category) {
		// Display time 2 is seconds per slide, matching the two-second idle steps of the slideshow
		// test.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("PREF_PLAYMODE", playmode).putString("PREF_ROUNDS", rounds)
				.putString("PREF_CATEGORY", category).putString("PREF_DISPTIME", "2").commit();
	}

	/** Starts Query as Main's button does. */
	private static Query start(int button) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(button).performClick();
		// Query is built from the intent that Main's click started, so it gets the mode extra that
		// picks quiz or slideshow.
		return Robolectric.buildActivity(Query.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The right answer to the question on screen, from the app's question file. */
	private static String rightAnswer(Query query) {
		String question = ((TextView) query.findViewById(R.id.t_question)).getText().toString();
		for (String item : query.getResources().getStringArray(R.array.queries)) {
			// The first item whose question text matches supplies the answer, so question texts
			// are taken to be unique.
			if (item.split(";")[1].equals(question)) return item.split(";")[2];
		}
		throw new AssertionError(question);
	}

	/** Taps wrong answers first, then the right one. */
	private static void answer(Query query, int wrong) {
		String right = rightAnswer(query);
		for (int id : ANSWERS) {
			Button button = (Button) query.findViewById(id);
			// The && lets wrong-- count down only on wrong buttons; with three wrong buttons at
			// most three taps happen, each costing 3 of the 10 points.
			if (!button.getText().toString().equals(right) && wrong-- > 0) button.performClick();
		}
		for (int id : ANSWERS) {
			Button button = (Button) query.findViewById(id);
			if (button.getText().toString().equals(right)) {
				button.performClick();
				return;
			}
		}
	}

	/** Plays until Query ends, and returns the intent that starts Result. */
	private static Intent play(Query query, int... wrong) {
		// Laps cycle through the wrong counts, so play(query, 1, 0) alternates one wrong tap and
		// none; the loop stops once Query calls finish while handing over to Result.
		for (int lap = 0; !query.isFinishing(); lap++) answer(query, wrong[lap % wrong.length]);
		Intent intent = shadowOf(query).getNextStartedActivity();
		assertEquals(Result.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static List<ResultData> results(Intent intent) {
		return intent.getExtras().getParcelableArrayList("com.renralio.earthquiz.resultList");
	}

	@Test
	public void singlePlayerGameReachesResult() {
		settings("a", "a", "c");
		Query query = start(R.id.bt_single);
		assertEquals("Question 1", ((TextView) query.findViewById(R.id.t_lap)).getText().toString());
		assertTrue(((ImageView) query.findViewById(R.id.q_image)).getDrawable() != null);
		// five rounds, but the reptiles run out after four questions: 7 + 10 + 7 + 10
		Result result = Robolectric.buildActivity(Result.class, play(query, 1, 0)).setup().get();
		assertTrue(((TextView) result.findViewById(R.id.t_result)).getText().toString().contains("You scored 34 of 40 points"));
	}

	@Test
	public void wrongTapsCostThreePointsEach() {
		settings("a", "a", "a");
		Query query = start(R.id.bt_single);
		List<Integer> points = new ArrayList<Integer>();
		for (ResultData result : results(play(query, 0, 1, 2, 3))) points.add(result.getPointsP1());
		// n wrong taps leave 10 - 3n points: 10, 7, 4, 1, and the fifth lap starts the cycle again
		// with 10.
		assertEquals(Arrays.asList(10, 7, 4, 1, 10), points);
	}

	@Test
	public void gameEndsAsThePlayModeSays() {
		// rounds: five questions
		settings("a", "a", "a");
		assertEquals(5, results(play(start(R.id.bt_single), 0)).size());
		// countdown: 25 credits, used up by the points missed (9 + 9 + 9)
		settings("b", "a", "a");
		// Round code a gives 25 credits here; three wrong taps use up 9 each, leaving 7 after two
		// questions and -2 after three, which ends the game.
		assertEquals(3, results(play(start(R.id.bt_single), 3)).size());
		// no limits: until the category's questions run out
		settings("c", "a", "a");
		assertEquals(24, results(play(start(R.id.bt_single), 0)).size());
	}

	@Test
	public void wrongTapDisablesItsButton() {
		settings("a", "a", "a");
		Query query = start(R.id.bt_single);
		String right = rightAnswer(query);
		Button wrong = (Button) query.findViewById(ANSWERS[0]);
		// The right answer may sit on the first button; the second is then a wrong one.
		if (wrong.getText().toString().equals(right)) wrong = (Button) query.findViewById(ANSWERS[1]);
		wrong.performClick();
		assertFalse(wrong.isEnabled());
		assertEquals("Question 1", ((TextView) query.findViewById(R.id.t_lap)).getText().toString());
	}

	@Test
	public void slideshowShowsEachPictureThenReturns() {
		settings("a", "b", "g");
		Query query = start(R.id.bt_slideshow);
		HashSet<String> names = new HashSet<String>();
		for (int i = 0; i < 4; i++) {
			assertFalse(query.isFinishing());
			names.add(((TextView) query.findViewById(R.id.t_question)).getText().toString());
			assertTrue(((ImageView) query.findViewById(R.id.q_image)).getDrawable() != null);
			// Each idle step runs the posted next slide; after the fourth, showSlide finds no
			// picture left and finishes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// A set, because the questions are loaded in random order.
		assertEquals(new HashSet<String>(Arrays.asList("Triceratops", "Tyrannosaurus", "Stegosaurus", "Brachiosaurus")), names);
		assertTrue(query.isFinishing());
	}
}
