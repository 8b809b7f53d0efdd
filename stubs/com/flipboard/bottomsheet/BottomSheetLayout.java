package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flipboard's bottomsheet library's BottomSheetLayout, with the members the app calls.
 * The sheet is a plain child pinned to the bottom, so its rows are found with findViewById.
 */
public class BottomSheetLayout extends FrameLayout {
    private final List<OnSheetDismissedListener> listeners = new ArrayList<>();
    private View sheet;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the view as a sheet over the content, replacing any sheet already shown. */
    public void showWithSheetView(View view) {
        if (sheet != null) {
            removeView(sheet);
        }
        sheet = view;
        // Appears at once, without the library's slide-in animation or dimmed content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Dismisses the shown sheet and tells each listener; does nothing when no sheet is shown. */
    public void dismissSheet() {
        if (sheet == null) {
            return;
        }
        // Listeners run at once, not after the library's slide-out animation.
        removeView(sheet);
        sheet = null;
        for (OnSheetDismissedListener l : new ArrayList<>(listeners)) {
            l.onDismissed(this);
        }
    }

    /** Adds a listener told on each dismissal. */
    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        listeners.add(listener);
    }
}
