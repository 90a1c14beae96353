/*
 * Lays out up to nine image children in a grid. setAdapter rebuilds the children from the
 * adapter's list and asks the static loader to fill each thumbnail. onMeasure then sizes the cells
 * from the available width, and onLayout places them row by row. The loader is static and shared
 * by every grid and by the preview screen, so it has to be set before setAdapter or no image is
 * requested. A click goes back to the adapter with the tapped index and the full list.
 */
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * 九宫格图片：最多 9 张，一张时占整行，多张时每行 3 张；点击交给适配器。
 */
public class NineGridView extends ViewGroup {
    /**
     * A null loader makes setAdapter add the views without loading any image.
     */
    private static ImageLoader mImageLoader;
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;
    private int gridSpacing;
    private NineGridViewClickAdapter mAdapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is 3dp converted to pixels, and the cast truncates; for example, a density of
        // 2.75 gives 8.25, which becomes 8.
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        // Old children are dropped first, so repeated calls do not stack views.
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Items past nine are not shown; a list of 12 yields 9 views, but the click still passes
        // all 12 infos.
        int count = Math.min(infos.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Copied to a final local so that each listener keeps its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, position, infos);
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl(), String.valueOf(infos.get(i).getId()));
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // A single child takes the full width; otherwise three cells share the width minus two
        // gaps. For example, 300px with 8px spacing gives (300-16)/3 = 94, and the 2px remainder
        // stays empty at the right.
        return getChildCount() == 1 ? width : (width - gridSpacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Rows round up, so 4 to 6 images take two rows. The height adds one gap between rows;
            // for example, 5 images with a 94px cell and 8px spacing give 2*94+8 = 196.
            int rows = count == 1 ? 1 : (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * gridSpacing;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
        }
        // An empty grid still reports its padding as its height.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is recomputed from the laid-out width rather than kept from measuring.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i mod 3 and the row is i div 3, so a single child sits at the top-left
            // in a cell as wide as the content area.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gridSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gridSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * 图片加载器：url 的第一个字符是类型前缀。
     */
    public interface ImageLoader {
        /**
         * url and postId come from ImageInfo; postId is the id as text.
         */
        void onDisplayImage(Context context, ImageView imageView, String url, String postId);

        Bitmap getCacheImage(String url);
    }
}
