/*
 * Walks the tree depth-first in child order: the root is checked first, then each child's whole
 * subtree before its next sibling.
 */
package com.vellaren.sdkplugin;

import android.view.View;
import android.view.ViewGroup;

/** Finds the first view of a type under a root, as the tests and the start example look for one. */
public class Views {

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A leaf that doesn't match skips the loop and gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
