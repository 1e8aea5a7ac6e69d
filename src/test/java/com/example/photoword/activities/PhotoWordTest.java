/*
 * Drives the start screen and a level's game under Robolectric, sharing the app's default
 * preferences with the activities. The first test checks that rows open only as the stored level
 * rises, and that tapping an open row starts the game with its row as the extra. The second test
 * checks the picture overlay and the pick cap, then solves every word of level 1 in a fresh game.
 * After each word it checks the board size, the saved words and the unlock, and it finally checks
 * that the level reopens empty.
 */
package com.example.photoword.activities;

import static com.example.photoword.util.Constants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.avyapps.photokey.R;
import com.example.photoword.views.ImageCellView;
import com.example.photoword.views.TextCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoWordTest {
	/**
	 * The same default store the activities read and write, so tests can seed and inspect
	 * progress.
	 */
	private final SharedPreferences	mPrefs	= PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void startScreenOpensUnlockedLevelsOnly() {
		ActivityController<LevelsActivity> controller = launch();
		LevelsActivity list = controller.get();
		assertTrue(isOpen(list, 0));
		assertFalse(isOpen(list, 1));
		// Row 1 opens once the stored highest open row is 1; commit writes before the refresh.
		mPrefs.edit().putInt(PREFS_TAG_LEVEL + "en", 1).commit();
		// Pausing and resuming runs onResume, which refreshes the rows.
		controller.pause().resume();
		assertTrue(isOpen(list, 1));
		assertFalse(isOpen(list, 2));
		// A locked row starts nothing, so no intent is queued.
		assertNull(tap(list, 2));
		Intent game = tap(list, 1);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra(EXTRA_MESSAGE, -1));
	}

	@Test
	public void levelOneIsPlayedThrough() {
		ActivityController<LevelsActivity> controller = launch();
		Intent intent = tap(controller.get(), 0);
		GameActivity game = open(intent);
		View overlay = game.findViewById(R.id.overlay);
		cells(game, ImageCellView.class).get(0).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// "le" starts no word of level 1, so no taps from it on spell one.
		TextCellView first = cell(game, "le");
		first.performClick();
		List<TextCellView> others = cells(game, TextCellView.class);
		others.remove(first);
		// With first already picked, these MAX_RESULT_LENGTH taps are one more than the cap, so
		// the last is refused.
		for (int i = 0; i < MAX_RESULT_LENGTH; i++) {
			others.get(i).performClick();
		}
		TextCellView refused = others.get(MAX_RESULT_LENGTH - 1);
		assertFalse(refused.isActivated());
		// Unpicking first frees a slot, so the refused cell can now be picked.
		first.performClick();
		assertFalse(first.isActivated());
		refused.performClick();
		assertTrue(refused.isActivated());

		// Nothing was solved above, so a fresh game shows the full level again.
		game = open(intent);
		ViewGroup board = game.findViewById(R.id.board);
		List<ImageCellView> pictures = cells(game, ImageCellView.class);
		for (int solved = 1; solved <= pictures.size(); solved++) {
			String word = pictures.get(solved - 1).getWord();
			// The picture's cell and one cell per fragment will leave; left counts down to the
			// board size expected after the last tap.
			int left = board.getChildCount() - 1;
			for (int i = 0; i < word.length(); i += MAX_FRAGMENT_SIZE, left--) {
				// cell picks the first unpicked cell with that text; equal fragments are
				// interchangeable.
				cell(game, word.substring(i, Math.min(i + MAX_FRAGMENT_SIZE, word.length()))).performClick();
			}
			assertEquals(left, board.getChildCount());
			assertTrue(mPrefs.getStringSet(PREFS_TAG_LEVEL_SOLVED_WORDS + "en0", null).contains(word));
			// The next row unlocks exactly when the solved count reaches NEXT_LEVEL_CAP.
			assertEquals(solved < NEXT_LEVEL_CAP ? 0 : 1, mPrefs.getInt(PREFS_TAG_LEVEL + "en", 0));
		}
		// Solving the last picture finishes the game.
		assertTrue(game.isFinishing());
		game = open(intent);
		// All words are saved as solved, so a reopened level has no pictures.
		assertTrue(cells(game, ImageCellView.class).isEmpty());
		controller.pause().resume();
		assertTrue(isOpen(controller.get(), 1));
	}

	private ActivityController<LevelsActivity> launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LevelsActivity.class.getName(), launcher.getComponent().getClassName());
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(LevelsActivity.class, launcher).setup();
	}

	private static GameActivity open(Intent game) {
		return Robolectric.buildActivity(GameActivity.class, game).setup().get();
	}

	private static boolean isOpen(LevelsActivity list, int row) {
		// Idling the main looper lets the list lay out its rows after a refresh, before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The row index is a visible child index, which matches the position while the list is at
		// its top.
		return list.getListView().getChildAt(row).findViewById(R.id.levelState).getVisibility() != View.VISIBLE;
	}

	private static Intent tap(LevelsActivity list, int row) {
		ListView view = list.getListView();
		view.performItemClick(view.getChildAt(row), row, row);
		// Returns the next started intent, or null when the tap started none.
		return shadowOf(list).getNextStartedActivity();
	}

	private static TextCellView cell(GameActivity game, String fragment) {
		for (TextCellView cell : cells(game, TextCellView.class)) {
			if (!cell.isActivated() && cell.getText().toString().equals(fragment)) {
				return cell;
			}
		}
		return null;
	}

	private static <T extends View> List<T> cells(GameActivity game, Class<T> type) {
		ViewGroup board = game.findViewById(R.id.board);
		List<T> cells = new ArrayList<>();
		for (int i = 0; i < board.getChildCount(); i++) {
			// Each board child is a wrapper whose first child is the cell.
			View cell = ((ViewGroup) board.getChildAt(i)).getChildAt(0);
			if (type.isInstance(cell)) {
				cells.add(type.cast(cell));
			}
		}
		return cells;
	}
}
