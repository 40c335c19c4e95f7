package com.bytedance.tools.ui.ui.a;

import com.belvoro.yydqbfq.R;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Dialog holding a RadioGroup. checkedOn chooses which of two buttons is checked.
 */
public class ChoiceDialog extends ToolsDialog {
    public boolean checkedOn;
    public RadioGroup radioGroup;

    public ChoiceDialog(@androidx.annotation.NonNull Context context, int customLayoutId) {
        super(context, customLayoutId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.radioGroup = findViewById(R.id.tools_radio_group);
    }

    @Override
    public final void show() {
        // Runs after super.show() so radioGroup has been found. Every show resets the choice from
        // checkedOn.
        super.show();
        if (this.radioGroup != null) {
            if (this.checkedOn) {
                this.radioGroup.check(R.id.tools_radio_on);
            } else {
                this.radioGroup.check(R.id.tools_radio_off);
            }
        }

    }
}
