/*
 * Holds shared values: animation length, level and word counts, SharedPreferences key prefixes,
 * asset path pieces, coin prices and rewards, size limits, the intent extra key and ad unit IDs.
 */
package com.example.photoword.util;

public class Constants {
	public static final long	ANIM_DURATION					= 300L;


	public static final int		LEVELS_NUMBER					= 3;
	public static final int		WORDS_IN_LEVEL					= 20;
	/**
	 * Suffixed with the saved locale to form a per-locale progress key, for example
	 * "photoword_level_en" when the locale is "en".
	 */
	public static final String	PREFS_TAG_LEVEL					= "photoword_level_";
	public static final String	PREFS_TAG_LEVEL_SOLVED_WORDS	= "photoword_words_level_";
	public static final String	PREFS_TAG_LOCALE				= "photoword_locale";
	public static final String	PREFS_TAG_COINS					= "photoword_coins";
	public static final String	LEVEL_FOLDER_NAME				= "level_";
	public static final String	LEVEL_FILE_NAME					= "/level_";
	public static final int		PRICE_WORD						= 50;
	public static final int		PRICE_PART						= 10;
	public static final int		REWARD_WORD						= 5;
	public static final int		NEXT_LEVEL_CAP					= 3;
	public static final int		MAX_RESULT_LENGTH				= 5;
	public static final int		MAX_FRAGMENT_SIZE				= 3;

	public static final String	EXTRA_MESSAGE					= "chosenLevel";
	public static final String	BANNER_ID						= "YOUR_BANNER_AD_UNIT_ID";
	public static final String	FULLSCREEN_ID					= "YOUR_FULLSCREEN_AD_UNIT_ID";
}
