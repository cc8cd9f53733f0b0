/*
 * Replacement for the PatternLockView library, which no registry here serves: a dotCount x dotCount
 * grid that turns touches into an ordered list of dots, written from this app's callers.
 */
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /**
     * One character per dot: the dot's index, row * dotCount + column, counted from '0'.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append((char) ('0' + dot.row * patternLockView.getDotCount() + dot.column));
        }
        return builder.toString();
    }
}
