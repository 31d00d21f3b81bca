package com.android.wizardpager.wizard.model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A page offering a fixed list of choices; subclasses decide how the selection is stored.
 */
public abstract class SingleFixedChoicePage extends Page {
    protected ArrayList<String> mChoices = new ArrayList<String>();

    public SingleFixedChoicePage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    public SingleFixedChoicePage setChoices(String... choices) {
        Collections.addAll(mChoices, choices);
        return this;
    }

    public String getOptionAt(int position) {
        return mChoices.get(position);
    }

    public int getOptionCount() {
        return mChoices.size();
    }
}
