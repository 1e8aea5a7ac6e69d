package com.example.photoword.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.avyapps.photokey.R;
import com.example.photoword.adapters.LevelsListAdapter;
import com.example.photoword.util.Constants;

/**
 * Start screen: the levels. A tap on an open one starts its game.
 */
public class LevelsActivity extends ListActivity {
	private LevelsListAdapter	mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Integer[] levels = new Integer[Constants.LEVELS_NUMBER];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = i + 1;
		}
		mAdapter = new LevelsListAdapter(this, levels);
		setListAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A game may have unlocked a level meanwhile.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter shows the lock on the rows that are not open yet.
		if (v.findViewById(R.id.levelState).getVisibility() != View.VISIBLE) {
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra(Constants.EXTRA_MESSAGE, position);
			startActivity(intent);
		}
	}
}
