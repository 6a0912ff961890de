// Stand-in for MagicIndicator (not served by Maven Central): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line along the bottom edge that slides between titles as the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has a fixed width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private final float mLineHeight;
    private final float mLineWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Height and width stay fixed at 3 dp and 10 dp in this stub, while the library class has
        // setLineHeight and setLineWidth to change them.
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No colour or corner radius is ever set here, so this draws a square-cornered rectangle
        // in Paint's default colour, while the library class offers setColors and setRoundRadius.
        canvas.drawRect(mLineRect, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft;
            nextLeftX = next.mLeft;
            rightX = current.mRight;
            nextRightX = next.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft;
            nextLeftX = next.mContentLeft;
            rightX = current.mContentRight;
            nextRightX = next.mContentRight;
        } else {
            leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
        }
        mLineRect.left = leftX + (nextLeftX - leftX) * positionOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * positionOffset;
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }
}
