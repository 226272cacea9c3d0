package com.renralio.zoologyquiz;

/*
 * Class with standard values
 */

interface ZQ {
	//TAG
		String TAG = "ZQ";
	//Category A=All
		String CAT_BIRD = "d";
		/**
		 * Letters are not in declaration order, so look categories up by constant, not position.
		 */
		String CAT_MAMMAL = "b";
		String CAT_FISH = "f";
		String CAT_REPTILE = "c";
		String CAT_INSECT = "e";
		String CAT_DINO = "g";
		String CAT_ALL = "a";
	//Random mode MC/MCP
		int MODE_MC = 2;
		int MODE_MCP = 1;
		int MODE_SLIDESHOW = 99;
	//Play Mode
		String PLAYMODE_LAPS ="a";
		String PLAYMODE_COUNTDOWN ="b";
		String PLAYMODE_NOLIMITS ="c";
		int MAX_SKIP = 3;
		int COUNTDOWN_FACTOR = 5;
}
