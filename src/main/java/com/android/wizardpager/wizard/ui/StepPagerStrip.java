/*
 * Draws one rectangle per page and maps a touch back to a page index, and both use the same
 * geometry from firstTabLeft and the mark width plus spacing. The sizes and colours are read once
 * in the constructor. The page count and the current page are the only state that changes.
 * setPageCount changes the strip's width, so it requests a new layout and a redraw, while
 * setCurrentPage only changes colours and so only redraws.
 */
package com.android.wizardpager.wizard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allebex.lik.R;

/**
 * A row of step marks, centred: steps before the current one, the current one and the steps to
 * come each have their colour. Touching a mark reports its position to the listener.
 */
public class StepPagerStrip extends View {
    private int mPageCount;
    private int mCurrentPage;

    private float mTabWidth;
    private float mTabHeight;
    private float mTabSpacing;

    private Paint mPrevTabPaint;
    private Paint mSelectedTabPaint;
    private Paint mNextTabPaint;

    private RectF mTempRectF = new RectF();

    private OnPageSelectedListener mOnPageSelectedListener;

    public interface OnPageSelectedListener {
        void onPageStripSelected(int position);
    }

    public StepPagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        mTabWidth = res.getDimensionPixelSize(R.dimen.step_pager_tab_width);
        mTabHeight = res.getDimensionPixelSize(R.dimen.step_pager_tab_height);
        mTabSpacing = res.getDimensionPixelSize(R.dimen.step_pager_tab_spacing);

        mPrevTabPaint = new Paint();
        mPrevTabPaint.setColor(res.getColor(R.color.accent));
        mSelectedTabPaint = new Paint();
        mSelectedTabPaint.setColor(0xFFFFFFFF);
        mNextTabPaint = new Paint();
        mNextTabPaint.setColor(res.getColor(R.color.text_gris));
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    /**
     * The total width leaves out the spacing after the last mark. For example, 3 pages with width
     * 20 and spacing 10 give 3 * 30 - 10 = 80, so a 200-wide view starts at 60. The start is never
     * left of the padding: with a left padding of 70 the marks start at 70.
     */
    private float firstTabLeft() {
        float totalWidth = mPageCount * (mTabWidth + mTabSpacing) - mTabSpacing;
        return Math.max(getPaddingLeft(), (getWidth() - totalWidth) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn, and firstTabLeft would otherwise see a negative total of
        // minus one spacing.
        if (mPageCount == 0) {
            return;
        }
        // The marks fill the height between the paddings rather than mTabHeight, which only sets
        // the measured height.
        mTempRectF.top = getPaddingTop();
        mTempRectF.bottom = getHeight() - getPaddingBottom();
        float left = firstTabLeft();
        for (int i = 0; i < mPageCount; i++) {
            mTempRectF.left = left + i * (mTabWidth + mTabSpacing);
            mTempRectF.right = mTempRectF.left + mTabWidth;
            // Marks before the current index take the accent colour, marks after it take the grey
            // one, and the mark at the current index is white.
            canvas.drawRect(mTempRectF, i < mCurrentPage ? mPrevTabPaint
                    : (i > mCurrentPage ? mNextTabPaint : mSelectedTabPaint));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is the marks plus the padding, and resolveSize lets the parent's
        // measure spec cap or fix it.
        setMeasuredDimension(
                resolveSize((int) (mPageCount * (mTabWidth + mTabSpacing) - mTabSpacing)
                        + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) mTabHeight + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnPageSelectedListener != null && mPageCount > 0
                && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The spacing after each mark counts toward that mark. With left 60 and pitch 30, x =
            // 95 gives 35 / 30 = 1. The cast truncates toward zero, so x = 10 gives -50 / 30 =
            // -1.67, which becomes -1 and is then clamped to 0.
            int position = (int) ((event.getX() - firstTabLeft()) / (mTabWidth + mTabSpacing));
            mOnPageSelectedListener.onPageStripSelected(
                    Math.max(0, Math.min(position, mPageCount - 1)));
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        invalidate();
    }

    public void setPageCount(int count) {
        mPageCount = count;
        requestLayout();
        invalidate();
    }
}
