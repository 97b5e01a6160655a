/*
 * Builds each dialog with the platform AlertDialog and then replaces the button listeners after
 * show(). The stored listeners are read at click time, so setConfirmClick and setCancelClick still
 * take effect when called after setPrivacyDialog.
 */
package com.perfectgames.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The privacy consent dialog and its second ask. Confirm and cancel each dismiss the dialog before
 * their listener runs; a cancel with no listener (the second ask) closes the activity.
 */
public class CommonDialog {
    private final Context mContext;
    private AlertDialog mDialog;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;

    public CommonDialog(Context context) {
        mContext = context;
    }

    public CommonDialog setPrivacyDialog() {
        return show("用户协议和隐私政策",
                "欢迎使用本应用！请您仔细阅读《用户协议》和《隐私政策》，同意后我们才会为您提供服务。",
                "不同意");
    }

    public CommonDialog setPrivacyDialogAgain() {
        return show("温馨提示",
                "您需要同意《用户协议》和《隐私政策》才能继续使用本应用。",
                "退出应用");
    }

    /**
     * Returns this so the calls chain, as in new
     * CommonDialog(activity).setPrivacyDialog().setConfirmClick(listener).
     */
    public CommonDialog setConfirmClick(View.OnClickListener listener) {
        confirmClick = listener;
        return this;
    }

    public CommonDialog setCancelClick(View.OnClickListener listener) {
        cancelClick = listener;
        return this;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    private CommonDialog show(String title, String message, String cancelText) {
        // Not cancelable, so back and outside taps cannot close it. The null button listeners are
        // only placeholders, replaced below.
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", null)
                .setNegativeButton(cancelText, null)
                .create();
        // getButton returns the buttons only once show() has built the dialog's views, so the
        // listeners must be set after this call. Setting them replaces AlertDialog's own
        // dismiss-on-click, which is why each listener calls dismiss itself.
        mDialog.show();
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            mDialog.dismiss();
            if (confirmClick != null) confirmClick.onClick(v);
        });
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            mDialog.dismiss();
            if (cancelClick != null) {
                cancelClick.onClick(v);
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });
        return this;
    }
}
