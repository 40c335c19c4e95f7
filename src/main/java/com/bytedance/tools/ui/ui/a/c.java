package com.bytedance.tools.ui.ui.a;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Dialog holding a RadioGroup. k chooses which of two buttons is checked.
 */
public class c extends a_2 {
    public boolean k;
    public RadioGroup j;

    public c(@androidx.annotation.NonNull Context context, int customLayoutId) {
        super(context, customLayoutId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.j = findViewById(2131231994);
    }

    @Override
    public final void show() {
        // Runs after super.show() so j has been found. Every show resets the choice from k.
        super.show();
        if (this.j != null) {
            if (this.k) {
                this.j.check(2131231930);
            } else {
                this.j.check(2131230922);
            }
        }

    }
}
