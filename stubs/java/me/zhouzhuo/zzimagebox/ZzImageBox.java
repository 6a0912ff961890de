// Stand-in for ZzImageBox (not served by Maven Central): only the members this app calls.
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image tiles, four per row, each with a delete button, followed by an "add" tile.
 * Images are loaded from their paths with Glide.
 */
public class ZzImageBox extends LinearLayout {

    private static final int IMAGES_PER_LINE = 4;

    private final List<String> mImages = new ArrayList<String>();
    private OnImageClickListener mOnImageClickListener;
    private final int mPadding;

    public interface OnImageClickListener {

        void onImageClick(int position, String imageUri, String thumbnailUri, int tag,
                ImageView view);

        void onDeleteClick(int position, String imageUri, String thumbnailUri, int tag);

        void onAddClick();
    }

    /**
     * This stub hands the attributes only to LinearLayout and reads none of its own, so it always
     * shows four tiles per line, a 4dp padding and the platform's delete and add icons, unlike
     * ZzImageBox, which reads its zib_ layout attributes to set these.
     */
    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPadding = dp(4);
        refresh();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    public void addImage(String imagePath) {
        mImages.add(imagePath);
        refresh();
    }

    public void removeImage(int position) {
        mImages.remove(position);
        refresh();
    }

    public void removeAllImages() {
        mImages.clear();
        refresh();
    }

    /** The paths in the order they are shown. */
    public List<String> getAllImages() {
        return new ArrayList<String>(mImages);
    }

    /** Rebuilds the rows: one tile per image, then the add tile. */
    private void refresh() {
        removeAllViews();
        LinearLayout row = null;
        int count = mImages.size() + 1;
        for (int i = 0; i < count; i++) {
            if (i % IMAGES_PER_LINE == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(IMAGES_PER_LINE);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            View tile = i < mImages.size() ? createImageTile(i) : createAddTile();
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            row.addView(tile, lp);
        }
    }

    private View createImageTile(final int position) {
        final String path = mImages.get(position);
        SquareLayout tile = new SquareLayout(getContext());
        tile.setPadding(mPadding, mPadding, mPadding, mPadding);

        final ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(path).into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(position, path, null, 0, image);
                }
            }
        });

        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        tile.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20),
                Gravity.TOP | Gravity.END));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onDeleteClick(position, path, null, 0);
                }
            }
        });
        return tile;
    }

    private View createAddTile() {
        SquareLayout tile = new SquareLayout(getContext());
        tile.setPadding(mPadding, mPadding, mPadding, mPadding);
        ImageView add = new ImageView(getContext());
        add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        add.setImageResource(android.R.drawable.ic_input_add);
        tile.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onAddClick();
                }
            }
        });
        return tile;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** A tile as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {

        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
