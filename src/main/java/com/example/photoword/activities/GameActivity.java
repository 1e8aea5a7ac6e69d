/*
 * Builds one level's board from a word list in the assets and tracks the fragments the player has
 * picked. onCreate puts a picture cell for each unsolved word first and the shuffled fragment
 * cells after them, each in its own square wrapper in the grid. Picks go through addFragment and
 * removeFragment. checkCurrentWord joins them, and on a match solveWord removes that word's cells,
 * saves the word among the locale's solved words, may unlock the next level, and finishes once no
 * picture remains.
 */
package com.example.photoword.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.avyapps.photokey.R;
import com.example.photoword.util.Constants;
import com.example.photoword.views.ImageCellView;
import com.example.photoword.views.TextCellView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/**
 * A level's board: its unsolved words' pictures and fragments. A built word leaves the board.
 */
public class GameActivity extends Activity {
	private int					mLevel;
	private String				mLevelKey;
	private String				mSolvedWordsKey;
	private Set<String>			mSolved;
	private SharedPreferences	mPrefs;
	private GridLayout			mBoard;
	private ImageView			mOverlay;
	private int					mCellSize;
	/**
	 * Picked fragments in pick order, never more than MAX_RESULT_LENGTH of them; their
	 * concatenation is compared with the words.
	 */
	private final List<String>			mFragments	= new ArrayList<>();
	/**
	 * Pictures of the words not yet solved; the activity finishes when this list empties.
	 */
	private final List<ImageCellView>	mImageCells	= new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		mBoard = findViewById(R.id.board);
		mOverlay = findViewById(R.id.overlay);
		mOverlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mOverlay.setVisibility(View.GONE);
			}
		});
		// Square cells sized so that one row of columns spans the screen width.
		mCellSize = getResources().getDisplayMetrics().widthPixels / mBoard.getColumnCount();
		// The extra is the zero-based row of the level list; the asset folder number is one
		// higher.
		mLevel = getIntent().getIntExtra(Constants.EXTRA_MESSAGE, 0);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String locale = mPrefs.getString(Constants.PREFS_TAG_LOCALE, "en");
		mLevelKey = Constants.PREFS_TAG_LEVEL + locale;
		mSolvedWordsKey = Constants.PREFS_TAG_LEVEL_SOLVED_WORDS + locale + mLevel;
		String folder = Constants.LEVEL_FOLDER_NAME + (mLevel + 1);
		// A copy, so adding to it leaves the set the preferences returned untouched; the whole set
		// is written back on each solve.
		mSolved = new HashSet<>(mPrefs.getStringSet(mSolvedWordsKey, Collections.<String> emptySet()));
		List<String> fragments = new ArrayList<>();
		try (Scanner words = new Scanner(getAssets().open(folder + Constants.LEVEL_FILE_NAME + locale + ".txt"), "UTF-8")) {
			while (words.hasNext()) {
				String word = words.next();
				if (mSolved.contains(word)) {
					continue;
				}
				int first = fragments.size();
				// Splits the word into MAX_FRAGMENT_SIZE chunks with a shorter last one; with a
				// size of 2, "apple" gives "ap", "pl", "e".
				for (int i = 0; i < word.length(); i += Constants.MAX_FRAGMENT_SIZE) {
					fragments.add(word.substring(i, Math.min(i + Constants.MAX_FRAGMENT_SIZE, word.length())));
				}
				// The picture gets its word's first fragment; its cell is added now, so every
				// picture sits before all fragment cells.
				mImageCells.add(new ImageCellView(this, folder + "/" + word + ".png", fragments.get(first), word, addCell()));
			}
		} catch (IOException e) {
			// A missing or unreadable word list stops the activity's creation.
			throw new IllegalStateException(e);
		}
		// Shuffling after all words are read mixes fragments across words.
		Collections.shuffle(fragments);
		for (String fragment : fragments) {
			new TextCellView(this, fragment, addCell());
		}
	}

	/**
	 * Returns false without adding once MAX_RESULT_LENGTH fragments are held, so the caller can
	 * refuse the pick.
	 */
	public boolean addFragment(String fragment) {
		if (mFragments.size() >= Constants.MAX_RESULT_LENGTH) {
			return false;
		}
		mFragments.add(fragment);
		return true;
	}

	public void removeFragment(String fragment) {
		mFragments.remove(fragment);
	}

	public void checkCurrentWord() {
		// Fragments join in pick order, so the right pieces in the wrong order match nothing; only
		// the first matching picture is solved.
		String current = TextUtils.join("", mFragments);
		for (ImageCellView imageCell : mImageCells) {
			if (imageCell.getWord().equals(current)) {
				solveWord(imageCell);
				return;
			}
		}
	}

	/**
	 * A tap on the overlay hides it again through the listener set in onCreate.
	 */
	public void showOverlayImage(String filePath) {
		try (InputStream ims = getAssets().open(filePath)) {
			mOverlay.setImageDrawable(Drawable.createFromStream(ims, null));
			mOverlay.setVisibility(View.VISIBLE);
		} catch (IOException e) {
		}
	}

	private void solveWord(ImageCellView imageCell) {
		mImageCells.remove(imageCell);
		// Walks backwards because each removal shifts the indices of later children.
		for (int i = mBoard.getChildCount() - 1; i >= 0; i--) {
			// The picture and the activated fragment cells leave the board.
			View cell = ((ViewGroup) mBoard.getChildAt(i)).getChildAt(0);
			if (cell == imageCell || cell instanceof TextCellView && cell.isActivated()) {
				mBoard.removeViewAt(i);
			}
		}
		// Clearing the pick after its cells are gone frees every slot for the next word.
		mFragments.clear();
		mSolved.add(imageCell.getWord());
		SharedPreferences.Editor editor = mPrefs.edit().putStringSet(mSolvedWordsKey, mSolved);
		// The stored value is the highest open row of the level list; it rises to this level's row
		// plus one once NEXT_LEVEL_CAP words are solved and never drops, so replaying an earlier
		// level keeps later ones open.
		if (mSolved.size() >= Constants.NEXT_LEVEL_CAP && mPrefs.getInt(mLevelKey, 0) < mLevel + 1) {
			editor.putInt(mLevelKey, mLevel + 1);
		}
		editor.apply();
		if (mImageCells.isEmpty()) {
			finish();
		}
	}

	/**
	 * Each cell lives in its own square wrapper, which solveWord later removes as one board child.
	 */
	private RelativeLayout addCell() {
		RelativeLayout cell = new RelativeLayout(this);
		mBoard.addView(cell, mCellSize, mCellSize);
		return cell;
	}
}
