/*
 * Lays every child out at the pager's full size, side by side, and shows one of them by scrolling
 * to currentScreen times the width. Interception takes over a gesture that is mostly horizontal.
 * onTouchEvent follows the finger and, on release, snaps to a neighbour chosen by velocity or by a
 * half-width drag. A screen requested before layout waits in pendingScreen.
 */
package com.product.big;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows one child screen at a time, each the pager's full size, laid side by side. A horizontal
 * swipe or fling moves to the next or previous screen; taps and vertical scrolls stay with the
 * children. The listener hears of each move once it has ended.
 */
public class HorizontalPager extends ViewGroup {

    /** Told the new screen's index when a move to it has ended. */
    public interface OnScreenSwitchListener {
        void onScreenSwitched(int screen);
    }

    /**
     * In pixels per second, as computeCurrentVelocity(1000) measures; a fling faster than this
     * picks a neighbour however short the drag.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private OnScreenSwitchListener listener;
    private int currentScreen;
    /**
     * Set while the listener runs, so a setCurrentScreen call from inside the listener scrolls
     * without triggering a second callback.
     */
    private boolean notifying;
    /**
     * -1 means no screen is waiting for layout.
     */
    private int pendingScreen = -1;
    private float lastX;
    private float downX;
    private float downY;
    private boolean dragging;

    public HorizontalPager(Context context) {
        this(context, null);
    }

    public HorizontalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenSwitchListener(OnScreenSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the screen at once (animate is taken for the callers' sake) and tells the listener,
     * unless the call comes from the listener itself. Before the pager has a laid-out screen, the
     * move waits for the first one.
     */
    public void setCurrentScreen(int screen, boolean animate) {
        // With no children or no width, screen times width can't place the view, so the request
        // waits for onLayout.
        if (getChildCount() == 0 || getWidth() == 0) {
            pendingScreen = screen;
            return;
        }
        // Clamped to the children: with three children, 5 becomes 2 and -1 becomes 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
        if (listener != null && !notifying) {
            notifying = true;
            try {
                listener.onScreenSwitched(currentScreen);
            } finally {
                notifying = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With width 480, child 2 spans 960 to 1440.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Keeps the current screen aligned after a size change.
        scrollTo(currentScreen * width, 0);
        if (pendingScreen >= 0 && getChildCount() > 0) {
            final int screen = pendingScreen;
            pendingScreen = -1;
            // Posted so that the move and the listener call run after this layout pass;
            // pendingScreen is cleared first so later layouts don't repeat it.
            post(new Runnable() {
                public void run() {
                    setCurrentScreen(screen, true);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // With a slop of 16, a move of 30 across and 10 down takes the gesture; 30 across
                // and 40 down leaves it with the child.
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which scrolls toward the next
                // screen.
                int delta = (int) (lastX - event.getX());
                lastX = event.getX();
                // Three screens 480 wide give a scroll range of 0 to 960.
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(getScrollX() + delta, max)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int screen = currentScreen;
                // A positive velocity is a rightward fling, toward the previous screen. With width
                // 480 on screen 1 (scroll 480), a slow release below 240 goes back and one above
                // 720 goes forward; setCurrentScreen clamps the result at both ends.
                if (velocity > SNAP_VELOCITY || getScrollX() < currentScreen * getWidth() - getWidth() / 2) {
                    screen = currentScreen - 1;
                } else if (velocity < -SNAP_VELOCITY || getScrollX() > currentScreen * getWidth() + getWidth() / 2) {
                    screen = currentScreen + 1;
                }
                setCurrentScreen(screen, true);
                // Recycled at the end of each gesture; the next event obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
