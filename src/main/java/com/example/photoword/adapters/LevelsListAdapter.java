/*
 * Shows each level as a list row labelled with its one-based number, tints rows in a repeating
 * three-colour cycle, and shows a lock icon on rows past the highest unlocked level. That level is
 * read from default SharedPreferences under a key built from the saved locale on every getView
 * call, so rows reflect the stored progress when they are drawn.
 */
package com.example.photoword.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avyapps.photokey.R;
import com.example.photoword.util.Constants;

public class LevelsListAdapter extends ArrayAdapter<Integer>{
	private final Context mContext;

	public LevelsListAdapter(Context context, Integer[] values) {
		super(context, R.layout.list_item, values);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item, parent, false);
		// Colour follows the index modulo three: position 4 gives 4 % 3 = 1, so the row gets
		// level_2.
		switch (position % 3) {
		case 0:
			rowView.setBackgroundColor(getContext().getResources().getColor(R.color.level_1));
			break;
		case 1:
			rowView.setBackgroundColor(getContext().getResources().getColor(R.color.level_2));
			break;
		case 2:
			rowView.setBackgroundColor(getContext().getResources().getColor(R.color.level_3));
			break;
		}
		TextView levelValue = rowView.findViewById(R.id.currentLevel);
		ImageView levelLock = rowView.findViewById(R.id.levelState);
		levelValue.setText(mContext.getString(R.string.level) + " " + (position + 1));
		// The key is the level prefix plus the locale, which defaults to "en". With no stored
		// value currentLevel is 0, so only the first row is unlocked; a stored 1 unlocks rows 0
		// and 1.
		int currentLevel = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(
				Constants.PREFS_TAG_LEVEL + PreferenceManager.getDefaultSharedPreferences(mContext).getString(Constants.PREFS_TAG_LOCALE, "en"), 0);
		if (position <= currentLevel) {
			levelLock.setVisibility(View.INVISIBLE);
		} else {
			levelLock.setVisibility(View.VISIBLE);
		}
		return rowView;
	}
}
