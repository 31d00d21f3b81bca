package com.android.wizardpager.wizard.model;

/**
 * One line of the wizard's summary: a label, the value shown and the key of the page it comes
 * from; the weight orders the lines (lower first).
 */
public class ReviewItem {
    public static final int DEFAULT_WEIGHT = 0;

    private final String mTitle;
    private final String mDisplayValue;
    private final String mPageKey;
    private final int mWeight;

    public ReviewItem(String title, String displayValue, String pageKey) {
        this(title, displayValue, pageKey, DEFAULT_WEIGHT);
    }

    public ReviewItem(String title, String displayValue, String pageKey, int weight) {
        mTitle = title;
        mDisplayValue = displayValue;
        mPageKey = pageKey;
        mWeight = weight;
    }
}
