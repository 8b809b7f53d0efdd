/*
 * A modal, title-less dialog whose only content is a red spinning progress wheel on a transparent
 * window; screens show it while work runs and dismiss it when that work is done.
 */
package com.soltelio.blockus.CC;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.soltelio.blockus.R;

/**
 * A spinning wheel shown while loading. Dialog.dismiss already does nothing when not showing.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, which is where the window's features become fixed;
        // requesting a feature later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressWheel wheel = new ProgressWheel(activity);
        wheel.setBarColor(ContextCompat.getColor(activity, R.color.red));
        wheel.spin();
        // 64 dp in pixels, e.g. 128 px at a density of 2.0.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        setContentView(wheel, new ViewGroup.LayoutParams(size, size));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close it, so only the code that showed it can
        // dismiss it.
        setCancelable(false);
    }
}
