/*
 * Page-tree node that flattens its current page sequence and looks up pages by key.
 */
package com.android.wizardpager.wizard.model;

import java.util.ArrayList;

public interface PageTreeNode {
    void flattenCurrentPageSequence(ArrayList<Page> dest);
    Page findByKey(String key);
}
