package com.android.wizardpager.wizard.ui;

import com.android.wizardpager.wizard.model.Page;

/**
 * Implemented by the hosting activity so that page fragments can look up
 * their page by key.
 */
public interface PageFragmentCallbacks {
    /**
     * Returns the page registered under the given key; the fragment casts the result to its own
     * page type.
     */
    Page onGetPage(String key);
}
