package com.bytedance.tools.ui.ui.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvoro.yydqbfq.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void formDialogShowsOneLabelledRowPerPairWithItsValue() {
        b dialog = new b(activity, R.layout.tools_form);
        dialog.j = new ArrayList<>(Arrays.asList(Pair.create("name", "Morning"), Pair.create("artist", null)));
        dialog.k = new ArrayList<>();
        dialog.show();

        LinearLayout form = (LinearLayout) dialog.e;
        assertEquals(2, form.getChildCount());
        assertEquals("name:", ((TextView) form.getChildAt(0).findViewById(R.id.tools_form_key)).getText().toString());
        EditText name = form.getChildAt(0).findViewById(R.id.tools_form_value);
        assertEquals("Morning", name.getText().toString());
        assertEquals("artist:", ((TextView) form.getChildAt(1).findViewById(R.id.tools_form_key)).getText().toString());
        EditText artist = form.getChildAt(1).findViewById(R.id.tools_form_value);
        assertEquals("", artist.getText().toString());
        // k holds the fields in the order of j
        assertSame(name, dialog.k.get(0));
        assertSame(artist, dialog.k.get(1));
    }

    @Test
    public void choiceDialogChecksTheChoiceKPicks() {
        c dialog = new c(activity, R.layout.tools_choice);
        dialog.k = true;
        dialog.show();
        assertEquals(R.id.tools_radio_on, dialog.j.getCheckedRadioButtonId());

        dialog.j.check(R.id.tools_radio_on);
        dialog.k = false;
        dialog.show();
        assertEquals(R.id.tools_radio_off, dialog.j.getCheckedRadioButtonId());
    }

    @Test
    public void buttonsReachTheListenerAndTheDialogStaysOpen() {
        a_2 dialog = new a_2(activity, 0);
        StringBuilder calls = new StringBuilder();
        dialog.i = new a_2.a_3() {
            @Override
            public void a() {
                calls.append("ok ");
            }

            @Override
            public void b() {
                calls.append("cancel ");
            }
        };
        dialog.h = "删除这条记录？";
        dialog.show();

        assertEquals("删除这条记录？", dialog.b.getText().toString());
        assertEquals(View.VISIBLE, dialog.b.getVisibility());
        assertEquals("确定", dialog.d.getText().toString());
        assertEquals("取消", dialog.c.getText().toString());
        assertEquals(View.GONE, dialog.a.getVisibility());
        assertNull(dialog.e);

        dialog.d.performClick();
        dialog.c.performClick();
        dialog.onBackPressed();
        assertEquals("ok cancel ", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
