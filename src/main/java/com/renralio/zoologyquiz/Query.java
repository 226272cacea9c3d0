package com.renralio.zoologyquiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Query.java
 * The quiz (mode "a") and the slideshow (mode "z") of the chosen category
 *
 */
public class Query extends Activity {

	// internal data
	private String playmode;
	private String category;
	private int lap_total;
	private int disptime;
	private int lap;
	private int points;
	private int credits;
	private QueryData query;
	private Random random = new Random();
	private Handler handler = new Handler();

	ArrayList<QueryData> queryList = new ArrayList<QueryData>();
	ArrayList<ResultData> resultList = new ArrayList<ResultData>();

	// GUI items
	ImageView image;
	TextView lapDisplay;
	TextView questionDisplay;
	Button[] answerButtons = new Button[4];

	// ****************************************************************************************************************************

	/* (non-Javadoc)
	 * Called when the state is being created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getPreferences();
		loadQueries();

		setContentView(R.layout.query);

		// get references
		image = (ImageView) findViewById(R.id.q_image);
		lapDisplay = (TextView) findViewById(R.id.t_lap);
		questionDisplay = (TextView) findViewById(R.id.t_question);
		answerButtons[0] = (Button) findViewById(R.id.bt_answer1);
		answerButtons[1] = (Button) findViewById(R.id.bt_answer2);
		answerButtons[2] = (Button) findViewById(R.id.bt_answer3);
		answerButtons[3] = (Button) findViewById(R.id.bt_answer4);

		if ("z".equals(getIntent().getStringExtra("com.renralio.zoologyquiz.mode"))) {
			// slideshow: pictures and names only
			for (Button button : answerButtons) button.setVisibility(View.GONE);
			showSlide();
		} else {
			credits = lap_total;
			nextLap();
		}
	}

	// ****************************************************************************************************************************

	/**
	 * Read settings from predefined Settings file, as Main does.
	 */
	private void getPreferences() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		playmode = prefs.getString("PREF_PLAYMODE", ZQ.PLAYMODE_LAPS);	// play mode in the game
		String p_rounds = prefs.getString("PREF_ROUNDS", "b");			// counter for laps or credits

		// The codes a..e stand for 5..25 rounds.
		lap_total = 5 * ("abcde".indexOf(p_rounds) + 1);

		if (playmode.equals(ZQ.PLAYMODE_COUNTDOWN)) lap_total = lap_total * ZQ.COUNTDOWN_FACTOR;	// credits
		if (playmode.equals(ZQ.PLAYMODE_NOLIMITS)) lap_total = 9999;						// allow 9999 laps

		category = prefs.getString("PREF_CATEGORY", ZQ.CAT_ALL);					// selected category
		disptime = Integer.parseInt(prefs.getString("PREF_DISPTIME", "9"));		// seconds a picture
	}

	/**
	 * Read the questions of the chosen category and shuffle them.
	 */
	private void loadQueries() {

		// One item a question: category;question;answer;wiki;picture
		for (String item : getResources().getStringArray(R.array.queries)) {
			String[] field = item.split(";");
			if (category.equals(ZQ.CAT_ALL) || category.equals(field[0])) {
				queryList.add(new QueryData(random.nextInt(), field[0], field[1], field[2], field[3], null, field[4]));
			}
		}

		// The random sort values give the order.
		Collections.sort(queryList);
	}

	/**
	 * Show the next question, or end the game.
	 */
	private void nextLap() {

		// Laps and no limits end after lap_total questions, countdown when the credits are used up;
		// every mode ends when the category has no question left.
		boolean over = playmode.equals(ZQ.PLAYMODE_COUNTDOWN) ? credits <= 0 : lap >= lap_total;
		if (over || lap >= queryList.size()) {
			showResult();
			return;
		}

		query = queryList.get(lap);
		lap++;
		points = 10;

		image.setImageResource(getPicture(query));
		questionDisplay.setText(query.getQuestion());
		lapDisplay.setText(getString(R.string.query_lap, lap));

		// the right answer and three others of the loaded questions, in random order
		ArrayList<String> answers = new ArrayList<String>();
		for (QueryData other : queryList) {
			if (!answers.contains(other.getAnswer()) && !other.getAnswer().equals(query.getAnswer())) answers.add(other.getAnswer());
		}
		Collections.shuffle(answers, random);
		answers = new ArrayList<String>(answers.subList(0, 3));
		answers.add(query.getAnswer());
		Collections.shuffle(answers, random);

		for (int i = 0; i < answerButtons.length; i++) {
			answerButtons[i].setText(answers.get(i));
			answerButtons[i].setEnabled(true);
		}
	}

	/**
	 * Show one picture with its name, then the next one after the display time; finish after the
	 * last one.
	 */
	private void showSlide() {

		if (lap >= queryList.size()) {
			finish();
			return;
		}

		query = queryList.get(lap);
		lap++;

		image.setImageResource(getPicture(query));
		questionDisplay.setText(query.getAnswer());

		handler.postDelayed(new Runnable() {
			public void run() {
				showSlide();
			}
		}, disptime * 1000L);
	}

	/**
	 * @return the drawable of the question's picture
	 */
	private int getPicture(QueryData data) {
		return getResources().getIdentifier(data.getPic(), "drawable", getPackageName());
	}

	/**
	 * Hand the answers on to Result and close the game, so Result's Restart leads back to Main.
	 */
	private void showResult() {
		Intent i = new Intent(this, Result.class);
		i.putParcelableArrayListExtra("com.renralio.earthquiz.resultList", resultList);
		startActivity(i);
		finish();
	}

	/**
	 * Helper button control for the four answers
	 * @param v View
	 */
	public void controlAnswer(View v) {

		Button answer = (Button) v;

		// A wrong answer takes 3 points off and is not offered again.
		if (!answer.getText().toString().equals(query.getAnswer())) {
			answer.setEnabled(false);
			points = points - 3;
			return;
		}

		ResultData result = new ResultData();
		result.setLap(String.valueOf(lap));
		result.setCategory(query.getCategory());
		result.setQuery(query.getQuestion());
		result.setWiki(query.getWiki());
		result.setAnswer(query.getAnswer());
		result.setPointsP1(points);
		resultList.add(result);

		// Each question uses up the credits it missed.
		credits = credits - (10 - points);

		nextLap();
	}

}// end Query
