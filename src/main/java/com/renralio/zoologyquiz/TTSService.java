/*
 * Speaks the text from the start intent through Android TextToSpeech, as an unbound service that
 * is not restarted. The engine starts up asynchronously, so onStartCommand stores the text in
 * TextOut and calls say at once. onInit calls say with TextOut again after the language has been
 * set. The language is German when the device language is German, and US English otherwise.
 * onDestroy stops the engine and releases it.
 */
package com.renralio.zoologyquiz;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;

import java.util.Locale;

public class TTSService extends Service implements OnInitListener{

	private static final String TAG = "EarthQuiz";
	private TextToSpeech mTextToSpeech;
	private String TextOut;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onCreate (){
		Log.e(TAG,"TTS Service Created");
		mTextToSpeech = new TextToSpeech(this, this);
	}

	public int onStartCommand (Intent intent, int flags, int startId){
		Log.e(TAG,"TTS Service Started");
		if(mTextToSpeech==null) {
	     	mTextToSpeech = new TextToSpeech(this, this);
	    }
		// The text stays in TextOut so that onInit can speak it once the engine is ready.
		TextOut = intent.getStringExtra("com.renralio.earthquiz.tts_out");
		say(TextOut);
		return START_NOT_STICKY;
	}

	public void onDestroy (){
		if(mTextToSpeech!=null){
			mTextToSpeech.stop();
			mTextToSpeech.shutdown();
		}
		Log.e(TAG,"TTS Service Destroyed");
		this.stopSelf();
	}

	public void onInit(int status) {
		Log.e(TAG,"TTS Service TTS Initialized");
		if (status == TextToSpeech.SUCCESS) {
			Locale loc = Locale.US;
			String s = Locale.getDefault().getLanguage();

			if (s.equals("de")) {
				loc = Locale.getDefault();
			} else {
				loc = Locale.US;
			}

			int result = mTextToSpeech.setLanguage(loc);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e(TAG,"Language is not available.");
			} else {
				//make sure speak is not called before initialization
				say(TextOut);
			}
		} else {
			Log.e(TAG,"Could not initialize TextToSpeech.");
		}
	}

	private void say(String text) {
		if (mTextToSpeech != null) {
			// QUEUE_FLUSH drops any speech still waiting, so the newest text replaces older
			// requests.
			mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

}
