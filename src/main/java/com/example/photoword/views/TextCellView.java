/*
 * Creates a tappable cell that shows one text fragment and toggles between selected and
 * unselected. Selecting succeeds only when GameActivity.addFragment accepts the fragment, and
 * deselecting calls removeFragment. Each successful change recolours the parent cell and the text,
 * then calls checkCurrentWord so the activity can re-evaluate the assembled word.
 */
package com.example.photoword.views;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avyapps.photokey.R;
import com.example.photoword.activities.GameActivity;

public class TextCellView extends TextView {
	private String	mTextFragment;
	private boolean	mIsActivated;

	public TextCellView(final GameActivity context, String textFragment,
			final RelativeLayout parentCell) {
		super(context);
		mTextFragment = textFragment;
		mIsActivated = false;
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"PT_Sans-Web-Regular.ttf");
		this.setTypeface(tf);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setGravity(Gravity.CENTER);
		setClickable(true);
		parentCell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_back));
		this.setTextColor(getContext().getResources().getColor(R.color.cell1));
		this.setText(textFragment);
		this.setTextSize(20);
		parentCell.addView(this, params);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If addFragment returns false, the cell stays unselected and nothing else
				// happens. Short-circuit evaluation skips the call entirely when the cell is
				// already active.
				if (!mIsActivated && context.addFragment(mTextFragment)) {
					mIsActivated = true;
					parentCell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_back_active));
					TextCellView.this.setTextColor(getContext().getResources().getColor(R.color.cell2));
					context.checkCurrentWord();
				} else if(mIsActivated) {
					context.removeFragment(mTextFragment);
					mIsActivated = false;
					parentCell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_back));
					TextCellView.this.setTextColor(getContext().getResources().getColor(R.color.cell1));
					context.checkCurrentWord();
				}
			}
		});
	}

	/**
	 * Reports the cell's own selection flag, which only the click listener changes after
	 * construction.
	 */
	public boolean isActivated() {
		return mIsActivated;
	}
}
