package com.bytedance.tools.ui.ui.a;

import com.belvoro.yydqbfq.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog with a message, two buttons, an optional icon and optional custom content.
 * Clicks on the confirm button call listener.onConfirm() and clicks on the cancel button call
 * listener.onCancel().
 */
public class ToolsDialog extends Dialog {

    public final int iconResId;

    public Button cancelButton;
    public Button confirmButton;
    public TextView messageView;
    public OnButtonClickListener listener;
    public String message;
    public ImageView iconView;

    public final int customLayoutId;
    public View customView;

    public ToolsDialog(@androidx.annotation.NonNull Context context, int customLayoutId) {
        super(context, R.style.ToolsDialog);
        // iconResId is final and fixed at -1, so updateViews() always hides the icon view.
        this.iconResId = -1;
        // customLayoutId is a layout resource for the stub. Only values above 0 are inflated;
        // otherwise customView stays null.
        this.customLayoutId = customLayoutId;
    }

    // Applies the message, the button labels and the icon to the views
    public final void updateViews() {
        if (this.messageView != null) {
            if (!TextUtils.isEmpty(this.message)) {
                this.messageView.setText(this.message);
                this.messageView.setVisibility(View.VISIBLE);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        }
        // TextUtils.isEmpty(null) is true, so both buttons always get their built-in labels.
        if (this.confirmButton != null) {
            if (!TextUtils.isEmpty(null)) {
                this.confirmButton.setText(null);
            } else {
                this.confirmButton.setText("确定");
            }
        }
        if (this.cancelButton != null) {
            if (!TextUtils.isEmpty(null)) {
                this.cancelButton.setText(null);
            } else {
                this.cancelButton.setText("取消");
            }
        }
        if (iconView != null) {
            if (this.iconResId != -1) {
                this.iconView.setImageResource(this.iconResId);
                this.iconView.setVisibility(View.VISIBLE);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_dialog);
        // Together with the empty onBackPressed, neither an outside touch nor the back key closes
        // the dialog.
        setCanceledOnTouchOutside(false);
        cancelButton = findViewById(R.id.tools_dialog_cancel);
        confirmButton = findViewById(R.id.tools_dialog_ok);
        messageView = findViewById(R.id.tools_dialog_message);
        iconView = findViewById(R.id.tools_dialog_icon);

        // Inflates the optional custom content into the stub
        if (customLayoutId > 0) {
            ViewStub vb = findViewById(R.id.tools_dialog_stub);
            vb.setLayoutResource(customLayoutId);
            // Subclasses read customView as the root of the custom content.
            customView = vb.inflate();
        }

        // Runs after the findViewById calls so the views are bound.
        updateViews();

        // The clicks do not dismiss the dialog. With listener null they do nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolsDialog.this.listener != null) {
                    ToolsDialog.this.listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolsDialog.this.listener != null) {
                    ToolsDialog.this.listener.onCancel();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate runs inside super.show(), so the views exist here. Later
        // shows pick up any change to message.
        updateViews();
    }

    // The back key does not close this dialog
    @Override
    public final void onBackPressed() {

    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();

    }
}
