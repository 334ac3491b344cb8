/*
 * Draws a centred row of dots, one per count, highlighting the dot at the selected index. Both
 * setters call invalidate, so any change triggers a redraw.
 */
package com.tv.mantou.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器
 */
public class MyFlowIndicator extends View {
	private static final int RADIUS = 4;
	private static final int SPACE = 8;
	private int mCount;
	private int mSeleted;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		mCount = count;
		invalidate();
	}

	public void setSeletion(int index) {
		mSeleted = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float radius = RADIUS * density;
		float step = 2 * radius + SPACE * density;
		// The row's width is count times step minus one trailing gap. Halving the space left over
		// centres the row, and adding the radius gives the first dot's centre. With density 1 and
		// 5 dots, step is 16, so on a 200-wide view x = (200 - 80 + 8) / 2 + 4 = 68.
		float x = (getWidth() - step * mCount + SPACE * density) / 2 + radius;
		for (int i = 0; i < mCount; i++) {
			// An index outside 0 to count-1 leaves every dot grey.
			mPaint.setColor(i == mSeleted ? 0xFFFF8F00 : Color.GRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, mPaint);
		}
	}
}
