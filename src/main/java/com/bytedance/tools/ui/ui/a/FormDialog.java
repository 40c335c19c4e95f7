package com.bytedance.tools.ui.ui.a;

import com.belvoro.yydqbfq.R;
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
 * Form dialog. fields holds String pairs, and valueViews receives one EditText per pair in the same
 * order, so valueViews' index n edits fields' index n.
 */
public class FormDialog extends ToolsDialog {
    public ArrayList valueViews;
    public ArrayList fields;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout's root must be a LinearLayout or the cast fails. If customLayoutId was not
        // above 0, customView is null and no rows are added.
        if (this.fields != null && !this.fields.isEmpty()) {
            LinearLayout formContainer = (LinearLayout) this.customView;
            if (formContainer != null) {
                // One labelled input row per key/value pair
                for (Object item : this.fields) {
                    Pair entry = (Pair) item;
                    String key = (String) entry.first;
                    String value = (String) entry.second;
                    View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.tools_form_row, null);
                    TextView keyView = itemView.findViewById(R.id.tools_form_key);
                    keyView.setText(key + ':');
                    EditText valueView = itemView.findViewById(R.id.tools_form_value);
                    // A null value shows as an empty field.
                    if (value == null) {
                        value = "";
                    }

                    valueView.setText(value);

                    // valueViews is never created here, so it must be set before the dialog is created
                    // when fields has entries.
                    this.valueViews.add(valueView);
                    formContainer.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    public FormDialog(@androidx.annotation.NonNull Context context, int customLayoutId) {
        super(context, customLayoutId);
    }
}
