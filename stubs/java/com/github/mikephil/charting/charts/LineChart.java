// Stand-in for MPAndroidChart 3.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the data sets of a LineData as lines over a grid with x and y axis labels, a legend of
 * the set labels and an optional description. At most setVisibleXRangeMaximum x units are shown,
 * starting at the x given to moveViewTo; the y axes span all values with 10% space above and
 * below.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 6;
    private static final int MAX_VISIBLE_COUNT = 100;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description mDescription = new Description();
    private boolean mDrawGridBackground = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeftX = -Float.MAX_VALUE;

    private float mXChartMin;
    private float mXChartMax;
    private final float[] mLeftRange = new float[2];
    private final float[] mRightRange = new float[2];

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mDensity;

    // Content rectangle and visible x window of the current draw.
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;
    private float mLowX;
    private float mHighX;

    /**
     * Touch is not handled here: the library's chart drags, zooms and highlights entries by touch
     * by default, while this view neither scrolls nor scales.
     */
    public LineChart(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Puts the left edge of the visible window at xValue (as far as the data reaches). The y
     * axes always show the whole range, so yValue and axis change nothing.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        mViewLeftX = xValue;
        invalidate();
    }

    /**
     * Takes the bounds of the data again for the axes.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXChartMin = mData.getXMin();
            mXChartMax = mData.getXMax();
            if (mXChartMax - mXChartMin == 0f) {
                mXChartMax += 1f;
                mXChartMin -= 1f;
            }
            axisRange(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT), mLeftRange);
            axisRange(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT), mRightRange);
        }
        invalidate();
    }

    private static void axisRange(float min, float max, float[] out) {
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        float range = Math.abs(max - min);
        out[0] = min - range * 0.1f;
        out[1] = max + range * 0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = mDensity;
        // Data with no entries shows the no-data text here too; the library shows it only while
        // the data is null and otherwise draws the empty axes.
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(12 * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }

        // Visible x window.
        float visible = Math.min(mXChartMax - mXChartMin, mVisibleXRangeMaximum);
        mLowX = Math.max(mXChartMin, Math.min(mViewLeftX, mXChartMax - visible));
        mHighX = mLowX + visible;

        float[] leftValues = axisValues(mLeftRange[0], mLeftRange[1]);
        float[] rightValues = axisValues(mRightRange[0], mRightRange[1]);
        float[] xValues = axisValues(mLowX, mHighX);
        DecimalFormat leftFormat = format(axisDecimals(leftValues));
        DecimalFormat rightFormat = format(axisDecimals(rightValues));
        DecimalFormat xFormat = format(axisDecimals(xValues));

        // Offsets around the content: labels, legend and a minimum margin.
        float minOffset = 15 * d;
        float axisOffset = 5 * d;
        float legendTextSize = 10 * d;
        mLeft = minOffset;
        mRight = getWidth() - minOffset;
        mTop = minOffset;
        mBottom = getHeight() - minOffset - legendTextSize - 3 * d;
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(mAxisLeft.getTextSize() * d);
            mLeft += maxWidth(leftValues, leftFormat) + axisOffset * 2;
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setTextSize(mAxisRight.getTextSize() * d);
            mRight -= maxWidth(rightValues, rightFormat) + axisOffset * 2;
        }
        float xLabelHeight = mXAxis.getTextSize() * d;
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mBottom -= xLabelHeight + axisOffset;
            } else {
                mTop += xLabelHeight + axisOffset;
            }
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }

        // Grid and axis lines.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(d);
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled()) {
            for (float x : xValues) {
                canvas.drawLine(px(x), mTop, px(x), mBottom, mPaint);
            }
            float axisY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mBottom : mTop;
            canvas.drawLine(mLeft, axisY, mRight, axisY, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            for (float y : leftValues) {
                canvas.drawLine(mLeft, py(y, mLeftRange), mRight, py(y, mLeftRange), mPaint);
            }
            canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        }
        if (mAxisRight.isEnabled()) {
            for (float y : rightValues) {
                canvas.drawLine(mLeft, py(y, mRightRange), mRight, py(y, mRightRange), mPaint);
            }
            canvas.drawLine(mRight, mTop, mRight, mBottom, mPaint);
        }

        // Axis labels.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(xLabelHeight);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mBottom + axisOffset + xLabelHeight : mTop - axisOffset;
            for (float x : xValues) {
                canvas.drawText(xFormat.format(x), px(x), baseline, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(mAxisLeft.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float y : leftValues) {
                canvas.drawText(leftFormat.format(y), mLeft - axisOffset, py(y, mLeftRange) + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setTextSize(mAxisRight.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (float y : rightValues) {
                canvas.drawText(rightFormat.format(y), mRight + axisOffset, py(y, mRightRange) + mPaint.getTextSize() / 3, mPaint);
            }
        }

        drawData(canvas, d);
        // The legend is always drawn here, in one fixed row along the bottom; the library's chart
        // exposes it as a Legend that can be disabled, moved or restyled.
        drawLegend(canvas, d, legendTextSize);

        if (mDescription.isEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mDescription.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - minOffset, getHeight() - minOffset, mPaint);
        }
    }

    /**
     * Lines are clipped to the content; circles and values are drawn for the visible entries.
     * Values are left out once there are too many entries for the visible window.
     */
    private void drawData(Canvas canvas, float d) {
        List<ILineDataSet> sets = mData.getDataSets();
        float fullRange = mXChartMax - mXChartMin;
        float visibleRange = mHighX - mLowX;
        boolean drawValues = mData.getEntryCount() < MAX_VISIBLE_COUNT * (visibleRange > 0 ? fullRange / visibleRange : 1f);
        DecimalFormat valueFormat = format(valueDecimals());
        for (ILineDataSet set : sets) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mLeftRange : mRightRange;
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    mPath.moveTo(px(e.getX()), py(e.getY(), range));
                } else {
                    mPath.lineTo(px(e.getX()), py(e.getY(), range));
                }
            }
            canvas.save();
            canvas.clipRect(mLeft, mTop, mRight, mBottom);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);
            canvas.restore();

            float radius = set.getCircleRadius() * d;
            float valueOffset = set.isDrawCirclesEnabled() ? radius * 1.75f : radius * 0.875f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(set.getValueTextSize() * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mLowX || e.getX() > mHighX) {
                    continue;
                }
                float x = px(e.getX());
                float y = py(e.getY(), range);
                // Circles are drawn solid here, while the library by default cuts a hole of the
                // hole colour into each one.
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, mPaint);
                }
                if (drawValues) {
                    mPaint.setColor(Color.BLACK);
                    canvas.drawText(valueFormat.format(e.getY()), x, y - valueOffset, mPaint);
                }
            }
        }
    }

    /**
     * One square of the set colour and the set label per data set, in a row along the bottom.
     */
    private void drawLegend(Canvas canvas, float d, float textSize) {
        float formSize = 8 * d;
        float x = 5 * d;
        float baseline = getHeight() - 3 * d;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - textSize / 2 - formSize / 2 + d, x + formSize,
                    baseline - textSize / 2 + formSize / 2 + d, mPaint);
            x += formSize + 3 * d;
            if (set.getLabel() != null) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(set.getLabel(), x, baseline, mPaint);
                x += mPaint.measureText(set.getLabel());
            }
            x += 6 * d;
        }
    }

    private float px(float x) {
        return mLeft + (x - mLowX) / (mHighX - mLowX) * (mRight - mLeft);
    }

    private float py(float y, float[] range) {
        return mBottom - (y - range[0]) / (range[1] - range[0]) * (mBottom - mTop);
    }

    private float maxWidth(float[] values, DecimalFormat format) {
        float max = 0;
        for (float v : values) {
            max = Math.max(max, mPaint.measureText(format.format(v)));
        }
        return max;
    }

    /**
     * Evenly spaced round label values within min..max, about LABEL_COUNT of them.
     */
    private static float[] axisValues(float min, float max) {
        double range = Math.abs(max - min);
        if (range <= 0 || Double.isInfinite(range)) {
            return new float[0];
        }
        double interval = roundToNextSignificant(range / LABEL_COUNT);
        double intervalMagnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / intervalMagnitude) > 5) {
            interval = Math.floor(10 * intervalMagnitude);
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = 0;
        for (double f = first; f <= last + interval / 2; f += interval) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    private static int axisDecimals(float[] values) {
        if (values.length < 2) {
            return 0;
        }
        double interval = values[1] - values[0];
        return interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /**
     * Decimals of the value labels, from the spread of the left axis data.
     */
    private int valueDecimals() {
        float yMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float yMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        double reference = mData.getEntryCount() < 2 ? Math.max(Math.abs(yMin), Math.abs(yMax)) : Math.abs(yMax - yMin);
        double rounded = roundToNextSignificant(reference);
        if (rounded == 0 || Double.isInfinite(rounded)) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(rounded)) + 2);
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        double magnitude = Math.pow(10, 1 - (int) d);
        return Math.round(number * magnitude) / magnitude;
    }

    private static DecimalFormat format(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString());
    }
}
