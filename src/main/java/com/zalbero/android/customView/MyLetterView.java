/*
 * Vertical index bar of 27 rows, A to Z plus "#". onDraw splits the height into equal rows,
 * centers each letter in its row, and shows the chosen one darker and bold. onTouchEvent maps the
 * finger's y to a row on down and move. When the row changes, it updates choose, shows the letter
 * in the optional TextView and notifies the listener. Any other action clears the choice and hides
 * that TextView.
 */
package com.zalbero.android.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbero.android.utils.ScreenUtils;
import com.zalbero.android.yituiyun.R;

public class MyLetterView extends View {

	// 触摸事件
	private OnTouchLetterListener onTouchLetterListener;
	/**
	 * Public and static, so all instances share this array; its order defines the row index used
	 * by both drawing and touch.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	private Paint paint;
	/**
	 * Index of the highlighted row, or -1 when nothing is selected.
	 */
	private int choose;
	private TextView tvSelectdLetter;

	/**
	 * 获取选中字母视图,Gets the selected letter's view
	 * 
	 * @return
	 */
	public TextView getSelectdLetter() {
		return tvSelectdLetter;
	}

	/**
	 * 设置选中字母视图,Sets the selected letter's view
	 * 
	 * @param selectdLetter
	 */
	public void setSelectdLetter(TextView selectdLetter) {
		this.tvSelectdLetter = selectdLetter;
	}

	public MyLetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public MyLetterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLetterView(Context context) {
		this(context, null);
	}

	private void initView() {
		choose = -1;
		paint = new Paint();
		paint.setColor(0xffcccccc);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		paint.setStrokeWidth(3f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight()+5;
		int width = getWidth()+5;
		// Example: a view height of 540 becomes 545, and integer division by 27 gives 20 px per
		// row.
		int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {

			if (i==choose) {
				paint.setFakeBoldText(true);
				paint.setColor(0xff444444);
			} else {
				paint.setColor(Color.rgb(89, 98, 105));
				paint.setAlpha(98);
			}
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(ScreenUtils.dpToPx(getContext(),12));
			Rect bounds = new Rect();
			paint.getTextBounds(letters[i], 0, letters[i].length(), bounds);
			// x centers the text using its measured bounds, and y adds half the text height to the
			// row's center as an approximate baseline.
			float x = width / 2 - bounds.width() / 2;
			float y = singleHeight * i + singleHeight / 2 + bounds.height() / 2;
			canvas.drawText(letters[i], x, y, paint);
			// reset() clears the bold and color settings so the chosen row's highlight does not
			// leak into the next letter.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		switch(action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				setBackgroundResource(R.drawable.myletterview_get_pressed_bg);
				final float y = event.getY();
				// Example: with a height of 540 and y at 270, 270 / 540 * 27 = 13.5, truncated to
				// row 13, which is "N". Rows outside 0 to 26, from dragging past either end, are
				// ignored below.
				int l = (int) (y / getHeight() * letters.length);
				if (choose != l) {
					if (l >= 0 && l < letters.length) {
						if (tvSelectdLetter != null) {
							tvSelectdLetter.setVisibility(View.VISIBLE);
							tvSelectdLetter.setText(letters[l]);
						}
						if (onTouchLetterListener != null)

							onTouchLetterListener.onTouchLetter(letters[l]);

						choose = l;
						invalidate();
					}
				}
				break;
			default:
				// Up, cancel and any other action restore a transparent background and clear the
				// selection.
				setBackgroundColor(Color.parseColor("#00000000"));
				choose = -1;
				if (tvSelectdLetter != null) {
					tvSelectdLetter.setVisibility(View.INVISIBLE);
				}

				invalidate();
				break;
		}

		// Always returning true keeps move and up events coming after the initial down.
		return true;
	}

	public void setOnTouchLetterListener(OnTouchLetterListener onTouchLetterListener) {
		this.onTouchLetterListener = onTouchLetterListener;
	}

	public interface OnTouchLetterListener {
		void onTouchLetter(String s);
    }
}
