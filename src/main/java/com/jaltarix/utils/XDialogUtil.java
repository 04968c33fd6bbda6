package com.jaltarix.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.jaltarix.fragment.XProgressDialogFragment;

/**
 * One progress dialog per screen, shown and removed by a common tag.
 */
public class XDialogUtil {
    private static final String TAG = "XDialogUtil";

    /**
     * indeterminateRes 0 is the default spinner. A context that is not a live Activity shows
     * nothing, but the returned dialog is still safe to dismiss.
     */
    public static XProgressDialogFragment showProgressDialog(Context context, int indeterminateRes, String msg) {
        return show(context, msg, false);
    }

    /**
     * Same dialog, closed by a touch outside it.
     */
    public static XProgressDialogFragment showProgressDialogOnTouchOutside(Context context, int indeterminateRes, String msg) {
        return show(context, msg, true);
    }

    private static XProgressDialogFragment show(Context context, String msg, boolean touchOutside) {
        XProgressDialogFragment fragment = XProgressDialogFragment.newInstance(msg, touchOutside);
        if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    public static void removeDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isDestroyed())
            return;
        Fragment fragment = ((Activity) context).getFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof XProgressDialogFragment)
            ((XProgressDialogFragment) fragment).dismiss();
    }
}
