// Stand-in for the kankan android-wheel widget's WheelView (not served): shows visibleItems items of its adapter
// around the current one; a vertical drag moves the current item, and each change is told to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private int[] shadowsColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private float lastY;
    private View itemView;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = viewAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        itemView = null;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (wrapped round when cyclic, ignored out of range otherwise) and tells the listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (cyclic) index = ((index % count) + count) % count;
        if (index < 0 || index >= count || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
        invalidate();
    }

    /**
     * Only changing listeners are kept here, while the library's wheel also has scrolling and
     * clicking listeners.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /** Top, middle and bottom colours of the fading shadows drawn over the first and last items. */
    public void setShadowsColor(int[] colors) {
        shadowsColors = colors;
        invalidate();
    }

    private int itemHeight() {
        View v = adapter == null || adapter.getItemsCount() == 0 ? null : adapter.getItem(currentItem, itemView, null);
        if (v == null) return 40;
        itemView = v;
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(v.getMeasuredHeight(), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the items and the two shadows are drawn, while the library's wheel also draws a
        // centre highlight and a background.
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int h = itemHeight();
        int count = adapter.getItemsCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = (getHeight() - h) / 2;
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            View v = index < 0 || index >= count ? null : adapter.getItem(index, itemView, null);
            if (v == null) continue;
            itemView = v;
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            v.layout(0, 0, width, h);
            canvas.save();
            canvas.translate(getPaddingLeft(), top + i * h);
            v.draw(canvas);
            canvas.restore();
        }
        GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowsColors);
        topShadow.setBounds(0, 0, getWidth(), h);
        topShadow.draw(canvas);
        GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowsColors);
        bottomShadow.setBounds(0, getHeight() - h, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int h = itemHeight();
            // A drag moves the wheel in whole-item jumps with no smooth scroll, fling or settling,
            // unlike the library's wheel, which scrolls with a scroller and then justifies to an
            // item.
            int steps = (int) ((lastY - event.getY()) / h);
            if (steps != 0) {
                lastY -= steps * h;
                setCurrentItem(currentItem + steps);
            }
        }
        return true;
    }
}
