// Stand-in for FlycoLabelView (not served by Maven Central): only the members this app calls.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner label: a filled triangle in the top-left corner with its text written along the
 * diagonal.
 */
public class LabelView extends View {

    private final Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrianglePaint.setColor(Color.parseColor("#FF4081"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(size, 0);
        mPath.lineTo(0, size);
        mPath.close();
        canvas.drawPath(mPath, mTrianglePaint);

        // Text centred on the line halfway between the corner and the hypotenuse.
        canvas.save();
        canvas.rotate(-45, size / 4, size / 4);
        float baseline = size / 4 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, size / 4, baseline, mTextPaint);
        canvas.restore();
    }
}
