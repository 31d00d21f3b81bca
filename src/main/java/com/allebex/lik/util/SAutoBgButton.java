package com.allebex.lik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button whose background darkens while it is pressed: the pressed background is the normal one
 * drawn at the button's size with a translucent black over its visible pixels (Utils.changeColor).
 */
public class SAutoBgButton extends AppCompatButton {

    private static final int PRESSED_SHADE = 0x55000000;

    private Drawable normalBackground;
    private Drawable pressedBackground;

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() && pressedBackground == null && getBackground() != null && getWidth() > 0 && getHeight() > 0) {
            normalBackground = getBackground();
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            normalBackground.setBounds(0, 0, getWidth(), getHeight());
            normalBackground.draw(new Canvas(bitmap));
            pressedBackground = new BitmapDrawable(getResources(), Utils.changeColor(bitmap, PRESSED_SHADE));
        }
        Drawable wanted = isPressed() ? pressedBackground : normalBackground;
        if (wanted != null && wanted != getBackground()) {
            // Setting a background resets the padding: keep the button's own.
            int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
            setBackground(wanted);
            setPadding(left, top, right, bottom);
        }
    }
}
