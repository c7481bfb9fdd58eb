/*
 * Keeps an inflated header as the first child, hidden above the top edge by a negative top margin
 * equal to its height, with the scrolling content as the second child. A downward drag that starts
 * while the content is at its top is intercepted and moves the header by half the finger's
 * distance. On release the header either stays fully shown while the listener refreshes or slides
 * back out of sight. status drives the arrow, progress bar and texts, and the last update time is
 * kept in default shared preferences under a key per listener id.
 */
package com.renvibex.ken_util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.ken_util.R;

/**
 * Pull-down-to-refresh container around one list (or other scrolling view). Pulling the list down
 * from its top reveals the pull_to_refresh header; releasing once the header is fully shown calls
 * the listener and keeps the header in its refreshing state until finishRefreshing(), which hides
 * it and records the time shown as "last updated" for the id given with the listener.
 */
public class MyRefreshableView4 extends LinearLayout {
    /**
     * PULL while dragged short of full height, RELEASE once the header is fully out, REFRESHING
     * from release until finishRefreshing, DONE at rest.
     */
    private static final int STATUS_PULL = 0, STATUS_RELEASE = 1, STATUS_REFRESHING = 2, STATUS_DONE = 3;
    private static final String UPDATED_AT = "updated_at";

    private final View header;
    private final View arrow, progressBar;
    private final TextView description, updateAt;
    private final SharedPreferences preferences;
    private final int touchSlop;
    private final int headerHeight;
    private OnRefreshListener mListener;
    /**
     * Becomes part of the preference key, so until a listener is set every view reads and writes
     * "updated_at-1".
     */
    private int mId = -1;
    private int status = STATUS_DONE;
    private float yDown;
    private boolean dragging;

    public MyRefreshableView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
        arrow = header.findViewById(R.id.arrow);
        progressBar = header.findViewById(R.id.progress_bar);
        description = (TextView) header.findViewById(R.id.description);
        updateAt = (TextView) header.findViewById(R.id.updated_at);
        addView(header, 0);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int h = header.getLayoutParams().height;
        // A wrap_content or match_parent height is negative, so the header is measured
        // unconstrained to learn its height before any layout.
        if (h <= 0) {
            header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            h = header.getMeasuredHeight();
        }
        headerHeight = h;
        setHeaderTop(-headerHeight);
    }

    public void setOnRefreshListener(OnRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
        refreshUpdatedAt();
    }

    /** Called when the reload has ended: hides the header and stores the update time. */
    public void finishRefreshing() {
        status = STATUS_DONE;
        preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).apply();
        setHeaderTop(-headerHeight);
        updateHeader();
    }

    private void setHeaderTop(int top) {
        ((LayoutParams) header.getLayoutParams()).topMargin = top;
        header.requestLayout();
    }

    /** The list can be pulled only when it shows its top. */
    protected boolean canPull() {
        // Child 0 is the header, so child 1 is the content; without content nothing can be pulled.
        View content = getChildAt(1);
        return status != STATUS_REFRESHING && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop starts a pull. Upward moves stay with
                // the content.
                if (ev.getY() - yDown > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getY();
                // This is reached only if no child took the DOWN event; returning true keeps the
                // gesture's later events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - yDown > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    // The header follows the finger at half speed.
                    int top = (int) ((ev.getY() - yDown) / 2) - headerHeight;
                    setHeaderTop(Math.max(top, -headerHeight));
                    status = top > 0 ? STATUS_RELEASE : STATUS_PULL;
                    updateHeader();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a release past full height starts a refresh. Any shorter pull hides the
                    // header again without a callback.
                    if (status == STATUS_RELEASE) {
                        status = STATUS_REFRESHING;
                        setHeaderTop(0);
                        updateHeader();
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        status = STATUS_DONE;
                        setHeaderTop(-headerHeight);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeader() {
        arrow.setVisibility(status == STATUS_REFRESHING ? GONE : VISIBLE);
        progressBar.setVisibility(status == STATUS_REFRESHING ? VISIBLE : GONE);
        arrow.setRotation(status == STATUS_RELEASE ? 180 : 0);
        description.setText(status == STATUS_REFRESHING ? R.string.refreshing
                : status == STATUS_RELEASE ? R.string.release_to_refresh : R.string.pull_to_refresh);
        refreshUpdatedAt();
    }

    private void refreshUpdatedAt() {
        long last = preferences.getLong(UPDATED_AT + mId, -1);
        // A stored -1 means the list was never updated. Negative minutes mean the saved time lies
        // in the future, as after a clock change.
        long minutes = (System.currentTimeMillis() - last) / 60000;
        if (last == -1) {
            updateAt.setText(R.string.not_updated_yet);
        } else if (minutes < 0) {
            updateAt.setText(R.string.time_error);
        } else if (minutes < 1) {
            updateAt.setText(R.string.updated_just_now);
        } else {
            // Shows the largest whole unit, dropping remainders: 59 gives minutes, 150 gives 2
            // hours and 3000 gives 2 days.
            String span = minutes < 60 ? minutes + "分钟" : minutes < 60 * 24 ? minutes / 60 + "小时" : minutes / (60 * 24) + "天";
            updateAt.setText(getResources().getString(R.string.updated_at, span));
        }
    }
}
