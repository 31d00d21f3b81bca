/*
 * Numeric wheel adapter that styles one entry differently from the others. getItem records the
 * index being built. configureTextView, which the base adapter calls while building that item,
 * compares it with selectedIndex and chooses either bold highlight text or plain lighter text.
 */
package com.allebex.lik.inscription;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

class ProfilNumericWheelAdapter extends NumericWheelAdapter
{
    /**
     * selectedIndex is a position in the wheel, not a value: with minValue 1950, index 0 shows
     * 1950 and index 5 shows 1955.
     */
    public ProfilNumericWheelAdapter(ProfilUserFragment profilUserFragment, Context context, int minValue,
                                     int maxValue, int selectedIndex)
    {
        super(context, minValue, maxValue);
        this.owner = profilUserFragment;
        this.selectedIndex = selectedIndex;
    }

    protected void configureTextView(TextView view)
    {

        super.configureTextView(view);

        if(currentIndex==selectedIndex){
            view.setTextColor(Color.parseColor("#46c1fb"));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.refreshDrawableState();
        }else{
            view.setTextColor(Color.parseColor("#80d5fb"));
            view.setTypeface(Typeface.SANS_SERIF);
        }
    }

    public View getItem(int index, View cachedView, ViewGroup parent)
    {
        // currentIndex must be set before super.getItem, because the base call styles the view
        // through configureTextView during that same call.
        currentIndex=index;
        return super.getItem(index, cachedView, parent);
    }

    int selectedIndex;
    int currentIndex;
    final ProfilUserFragment owner;

}
