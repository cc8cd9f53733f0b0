/*
 * Replacement for the PatternLockView library, which no registry here serves: a dotCount x dotCount
 * grid that turns touches into an ordered list of dots, written from this app's callers.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public enum AspectRatio {ASPECT_RATIO_HEIGHT_BIAS}

    public enum PatternViewMode {CORRECT}

    public static class Dot {
        public final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3, dotNormalSize = 20, dotSelectedSize = 28, pathWidth = 6;
    private int normalStateColor = Color.GRAY, correctStateColor = Color.BLUE;
    private boolean aspectRatioEnabled, inStealthMode, tactileFeedbackEnabled, inputEnabled = true, drawing;
    private AspectRatio aspectRatio = AspectRatio.ASPECT_RATIO_HEIGHT_BIAS;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        clearPattern();
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        invalidate();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
        invalidate();
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * The mode is ignored here, and the path is always drawn in the correct-state colour; in the
     * library, the mode picks the colours the pattern is drawn in.
     */
    public void setViewMode(PatternViewMode patternViewMode) {
        invalidate();
    }

    /**
     * Empty here, so dots change at once; the library animates selected dots over this duration.
     */
    public void setDotAnimationDuration(int dotAnimationDuration) {
    }

    /**
     * Also empty; the library uses this duration to animate the end of the path.
     */
    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setNormalStateColor(int normalStateColor) {
        this.normalStateColor = normalStateColor;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener patternListener) {
        listeners.add(patternListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled && aspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS) {
            int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The dot whose centre lies within 40% of a cell of the point, or null.
     */
    private Dot hit(float x, float y) {
        float radius = 0.4f * Math.min(cellWidth(), cellHeight());
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    private void clearPattern() {
        pattern.clear();
        invalidate();
    }

    private boolean isSelected(int row, int column) {
        for (Dot dot : pattern) {
            if (dot.row == row && dot.column == column) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only dots that the touch itself hits are added; the library also adds a skipped dot lying
     * between two chosen dots, which this stub never does.
     */
    private void addDot(Dot dot) {
        if (dot == null || isSelected(dot.row, dot.column)) {
            return;
        }
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(new ArrayList<>(pattern));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) {
                    clearPattern();
                    for (PatternLockViewListener listener : listeners) {
                        listener.onCleared();
                    }
                }
                drawing = true;
                addDot(hit(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addDot(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
                    }
                    addDot(hit(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    addDot(hit(event.getX(), event.getY()));
                    if (!pattern.isEmpty()) {
                        for (PatternLockViewListener listener : listeners) {
                            listener.onComplete(new ArrayList<>(pattern));
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inStealthMode && pattern.size() > 1) {
            paint.setColor(correctStateColor);
            paint.setStrokeWidth(pathWidth);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1), to = pattern.get(i);
                canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                boolean on = isSelected(row, column);
                paint.setColor(on && !inStealthMode ? correctStateColor : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row), (on ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
    }
}
