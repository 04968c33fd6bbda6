/*
 * Builds an indeterminate ProgressDialog whose message and outside-touch behaviour come from the
 * arguments bundle that newInstance writes, and lets dismiss be called without checking whether
 * the fragment was ever added.
 */
package com.jaltarix.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Spinner dialog shown by XDialogUtil.
 */
public class XProgressDialogFragment extends DialogFragment {
    public static XProgressDialogFragment newInstance(String message, boolean touchOutside) {
        XProgressDialogFragment fragment = new XProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("touchOutside", touchOutside);
        // Arguments, unlike fields, are restored when the framework recreates the fragment, so
        // onCreateDialog can still read them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString("message"));
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean("touchOutside"));
        return dialog;
    }

    /**
     * Safe when never shown or when the activity already finished.
     */
    @Override
    public void dismiss() {
        // A fragment that was never added has no manager; dismissAllowingStateLoss also avoids the
        // exception raised after state is saved.
        if (getFragmentManager() == null)
            return;
        dismissAllowingStateLoss();
    }
}
