/*
 * Callbacks a page uses to report that its data or the page tree changed.
 */
package com.android.wizardpager.wizard.model;

public interface ModelCallbacks {
    void onPageDataChanged(Page page);
    void onPageTreeChanged();
}
