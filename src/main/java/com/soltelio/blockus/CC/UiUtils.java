/*
 * Small static helpers shared by activities: access to the app's private preferences file, a
 * connectivity check, message dialogs, tinting the up arrow, screen size and hiding the soft
 * keyboard. Each one works only on the Activity or Context passed in and keeps no state of its
 * own.
 */
package com.soltelio.blockus.CC;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltelio.blockus.R;

public class UiUtils {

    /**
     * Every preference read and write goes through this one file name, so the AppConstants keys
     * all live in the same file.
     */
    private static final String PREFERENCES = "first_aid";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        // Changes reach the file only after the caller calls commit or apply on this editor.
        return getPreferences(context).edit();
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null when there is no default network, which counts as offline;
        // isConnected also rules out a network that is still connecting.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static AlertDialog.Builder buildMessageDialog(Activity activity, String message) {
        // Returned unshown so that callers can add buttons or listeners before calling show.
        return new AlertDialog.Builder(activity).setMessage(message);
    }

    public static void showMessageDialog(Activity activity, String message) {
        // A null listener means OK just closes the dialog.
        buildMessageDialog(activity, message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * However the dialog is closed, the activity finishes.
     */
    public static void showMessageDialogAndFinish(final Activity activity, String message) {
        buildMessageDialog(activity, message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Shows the toolbar's up arrow in the given colour; does nothing without an action bar.
     */
    public static void tintBackArrow(AppCompatActivity activity, int colorRes) {
        ActionBar actionBar = activity.getSupportActionBar();
        // The AppCompat library's stock back arrow drawable.
        Drawable arrow = AppCompatResources.getDrawable(activity, R.drawable.abc_ic_ab_back_material);
        if (actionBar != null && arrow != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the shared drawable.
            arrow = arrow.mutate();
            // SRC_ATOP keeps the arrow's shape and paints it entirely in the given colour.
            arrow.setColorFilter(ContextCompat.getColor(activity, colorRes), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(arrow);
        }
    }

    public static int getScreenWidth(Activity activity) {
        // Current display metrics in pixels, so width and height swap when the orientation
        // changes.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The view only supplies the window token; any view attached to the same window will do.
     */
    public static void hideKeyboard(Activity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
