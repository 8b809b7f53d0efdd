package com.flipboard.bottomsheet;

/**
 * Stand-in for Flipboard's bottomsheet library's OnSheetDismissedListener: told when a sheet closes.
 */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
