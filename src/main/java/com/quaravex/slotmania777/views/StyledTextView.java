package com.quaravex.slotmania777.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the game's boxes, buttons and dialogs.
 */
public class StyledTextView extends TextView {

	public StyledTextView(Context context) {
		super(context);
	}

	public StyledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
