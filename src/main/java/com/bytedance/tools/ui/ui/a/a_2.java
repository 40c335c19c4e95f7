package com.bytedance.tools.ui.ui.a;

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
 * Dialog with a message (h), two buttons (d and c), an optional icon and optional custom content.
 * Clicks on d call i.a() and clicks on c call i.b().
 */
public class a_2 extends Dialog {

    public final int g;

    public Button c;
    public Button d;
    public TextView b;
    public a_3 i;
    public String h;
    public ImageView a;

    public final int f;
    public View e;

    public a_2(@androidx.annotation.NonNull Context context, int f) {
        super(context, 2131887266);
        // g is final and fixed at -1, so a() always hides the icon view.
        this.g = -1;
        // f is a layout resource for the stub. Only values above 0 are inflated; otherwise e stays
        // null.
        this.f = f;
    }

    // Applies the message, the button labels and the icon to the views
    public final void a() {
        if (this.b != null) {
            if (!TextUtils.isEmpty(this.h)) {
                this.b.setText(this.h);
                this.b.setVisibility(View.VISIBLE);
            } else {
                this.b.setVisibility(View.GONE);
            }
        }
        // TextUtils.isEmpty(null) is true, so both buttons always get their built-in labels.
        if (this.d != null) {
            if (!TextUtils.isEmpty(null)) {
                this.d.setText(null);
            } else {
                this.d.setText("确定");
            }
        }
        if (this.c != null) {
            if (!TextUtils.isEmpty(null)) {
                this.c.setText(null);
            } else {
                this.c.setText("取消");
            }
        }
        if (a != null) {
            if (this.g != -1) {
                this.a.setImageResource(this.g);
                this.a.setVisibility(View.VISIBLE);
            } else {
                this.a.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427393);
        // Together with the empty onBackPressed, neither an outside touch nor the back key closes
        // the dialog.
        setCanceledOnTouchOutside(false);
        c = findViewById(2131231911);
        d = findViewById(2131231969);
        b = findViewById(2131232181);
        a = findViewById(2131231075);

        // Inflates the optional custom content into the stub
        if (f > 0) {
            ViewStub vb = findViewById(2131230939);
            vb.setLayoutResource(f);
            // Subclasses read e as the root of the custom content.
            e = vb.inflate();
        }

        // Runs after the findViewById calls so the views are bound.
        a();

        // The clicks do not dismiss the dialog. With i null they do nothing.
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a_2.this.i != null) {
                    a_2.this.i.a();
                }
            }
        });
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (a_2.this.i != null) {
                    a_2.this.i.b();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate runs inside super.show(), so the views exist here. Later
        // shows pick up any change to h.
        a();
    }

    // The back key does not close this dialog
    @Override
    public final void onBackPressed() {

    }

    public interface a_3 {
        void a();

        void b();

    }
}
