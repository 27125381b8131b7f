/*
 * A ScrollView whose measured height is capped by a pixel size read from the MaxHeight styleable
 * when it is inflated from XML. Each constructor sets the cap once. The one-argument constructor
 * leaves it at 0, which onMeasure treats as no cap, passing the parent's height spec through
 * unchanged.
 */
package com.caldavio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.caldavio.R;

public class MaxHeightScrollView extends ScrollView {
    private final int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        this.maxHeight = 0;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight = MaxHeightScrollView.loadMaxHeight(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.maxHeight = MaxHeightScrollView.loadMaxHeight(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the content be shorter than the cap. With a 300px
        // cap, 500px of content measures 300 and 100px measures 100. The parent's own height limit
        // is replaced, not combined.
        super.onMeasure(widthMeasureSpec, this.maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    private static int loadMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight, defStyleAttr, 0);
        // Index 0 is the first attribute in the MaxHeight styleable; a missing value gives 0,
        // meaning no cap.
        int maxHeight = attributes.getDimensionPixelSize(0, 0);
        // The TypedArray must be recycled after use, so the size is read into a local first.
        attributes.recycle();
        return maxHeight;
    }
}
