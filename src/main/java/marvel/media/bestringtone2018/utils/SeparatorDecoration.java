/*
 * Draws a horizontal divider of a fixed color and stroke width under each RecyclerView item.
 * getItemOffsets reserves that many pixels below the item, and onDraw paints the line inside that
 * strip, following each child's translation and fading with its alpha.
 */
package marvel.media.bestringtone2018.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    /**
     * Alpha of the constructor's color. onDraw scales it for each child, so one child's faded
     * alpha is never carried over to the next child through the shared paint.
     */
    private final int mAlpha;

    public SeparatorDecoration(@ColorInt int color, float width) {
        super();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mAlpha = mPaint.getAlpha();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int itemPosition = params.getViewAdapterPosition();
        if (itemPosition < state.getItemCount()) {
            // The width is truncated, so 2.7f reserves 2 pixels.
            outRect.set(0, 0, 0, (int) mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty(); // item holder, no offsets applied.
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With a width of 3 the offset is 1, so the line sits 1 pixel below the bottom and is
        // centred in the 3-pixel gap.
        final int dividerOffset = (int) (mPaint.getStrokeWidth() / 2);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int itemPosition = params.getViewAdapterPosition();
            if (itemPosition < state.getItemCount()) {
                // A child at alpha 0.5 drawn with a fully opaque color gives a paint alpha of 127.
                mPaint.setAlpha((int) (child.getAlpha() * mAlpha));
                canvas.drawLine(child.getLeft() + child.getTranslationX(), child.getBottom() + dividerOffset + child.getTranslationY(),
                        child.getRight() + child.getTranslationX(), child.getBottom() + dividerOffset + child.getTranslationY(),
                        mPaint);
            }
        }
    }

}
