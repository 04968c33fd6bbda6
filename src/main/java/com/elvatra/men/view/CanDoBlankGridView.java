/*
 * A GridView that measures itself to its full content height and lets a listener react to touches
 * on blank space that holds no item. onMeasure passes an AT_MOST height spec with a very large
 * size, so every row is laid out, which suits placing the grid inside a scrolling parent.
 * onTouchEvent hit-tests the touch point against item positions. When no item is hit, the grid
 * still processes the event but returns the listener's answer.
 */
package com.elvatra.men.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class CanDoBlankGridView extends GridView {

	public interface OnTouchInvalidPositionListener {
		/**
		 * @return return true if the event should be consumed
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}


	/**
	 * Null by default, and then onTouchEvent behaves exactly like a plain GridView.
	 */
	OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public CanDoBlankGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CanDoBlankGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CanDoBlankGridView(Context context) {
		this(context, null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, because the top
		// two bits hold the mode.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnTouchInvalidPositionListener(
			OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener == null) { return super.onTouchEvent(event); }
		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}
		if (pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			// super still runs so the grid's own touch state stays consistent. Its return value is
			// dropped in favour of the listener's, which gets only the masked action code such as
			// ACTION_DOWN, not the event itself.
			super.onTouchEvent(event);
			return mTouchInvalidPosListener.onTouchInvalidPosition(event
					.getActionMasked());
		}
		return super.onTouchEvent(event);
	}
}
