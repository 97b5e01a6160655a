package com.perfectgames.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A plain dialog with a spinner, shown while an ad loads. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Back cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
