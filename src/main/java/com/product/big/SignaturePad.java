/*
 * Records finger strokes in one Path: a down event starts a new subpath, and every other event
 * adds a line to the touch point and redraws. getBitmap paints that path black on white into a new
 * bitmap the size of the view, and clear empties the path.
 */
package com.product.big;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The receiver's signature: keeps the path of the finger and gives it as a Bitmap.
 */
public class SignaturePad extends View {

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.moveTo(event.getX(), event.getY());
		} else {
			// Up events also add a line, so each stroke ends at the point where the finger lifted.
			path.lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	public void clear() {
		path.reset();
		invalidate();
	}

	/** The signature in black on white, the pad's size. */
	public Bitmap getBitmap() {
		// Each side is at least 1 because createBitmap rejects a zero size, which a pad that
		// hasn't been laid out would have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}
}
