package com.bytedance.tools.ui.ui.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Form dialog. j holds String pairs, and k receives one EditText per pair in the same order, so
 * k's index n edits j's index n.
 */
public class b extends a_2 {
    public ArrayList k;
    public ArrayList j;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout's root must be a LinearLayout or the cast fails. If f was not above 0,
        // e is null and no rows are added.
        if (this.j != null && !this.j.isEmpty()) {
            LinearLayout formContainer = (LinearLayout) this.e;
            if (formContainer != null) {
                // One labelled input row per key/value pair
                for (Object item : this.j) {
                    Pair entry = (Pair) item;
                    String key = (String) entry.first;
                    String value = (String) entry.second;
                    View itemView = LayoutInflater.from(this.getContext()).inflate(2131427601, null);
                    TextView keyView = itemView.findViewById(2131231791);
                    keyView.setText(key + ':');
                    EditText valueView = itemView.findViewById(2131232288);
                    // A null value shows as an empty field.
                    if (value == null) {
                        value = "";
                    }

                    valueView.setText(value);

                    // k is never created here, so it must be set before the dialog is created when
                    // j has entries.
                    this.k.add(valueView);
                    formContainer.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
                }
            }
        }
    }

    public b(@androidx.annotation.NonNull Context context, int customLayoutId) {
        super(context, customLayoutId);
    }
}
