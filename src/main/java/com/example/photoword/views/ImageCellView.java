/*
 * Creates an image cell that decodes a picture from the app's assets and fills and centres itself
 * in the given parent cell. Tapping it asks GameActivity to show the same asset path as an
 * overlay. It also carries the word and its first fragment for callers to read back.
 */
package com.example.photoword.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.avyapps.photokey.R;
import com.example.photoword.activities.GameActivity;

import java.io.IOException;
import java.io.InputStream;

public class ImageCellView extends ImageView {

	private String	mWord;
	private String	mFirstFragment;
	private String	mFilePath;

	public ImageCellView(final GameActivity context, String filePath,
			String firstFragment, String word, final RelativeLayout parentCell) {
		super(context);
		mWord = word;
		mFilePath = filePath;
		mFirstFragment = firstFragment;
		// Stays null if opening fails, so the finally block closes only a stream that was actually
		// opened.
		InputStream ims = null;
		try {
			ims = context.getAssets().open(mFilePath);
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			// set image to ImageView
			setImageDrawable(d);
		} catch (IOException ex) {
		} finally {
			if (ims != null) {
				try {
					ims.close();
				} catch (IOException e) {
				}
			}
		}
		parentCell.setBackgroundColor(getContext().getResources().getColor(R.color.cell_back));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		setLayoutParams(params);
		// The view attaches itself here, so callers must not add it to another parent, because
		// Android rejects a view that already has one.
		parentCell.addView(this);
		this.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.showOverlayImage(mFilePath);
			}
		});
	}

	public String getWord() {
		return mWord;
	}

	public String getFirstFragment() {
		return mFirstFragment;
	}
}
