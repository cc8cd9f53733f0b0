/*
 * Replacement for the PatternLockView library, which no registry here serves: a dotCount x dotCount
 * grid that turns touches into an ordered list of dots, written from this app's callers.
 */
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
