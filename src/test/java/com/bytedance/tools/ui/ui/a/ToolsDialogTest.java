/*
 * Robolectric tests of three dialogs in this package, FormDialog, ChoiceDialog and ToolsDialog,
 * each shown over a plain Activity. The tests set the dialogs' public fields before show(), and
 * show() uses them: fields and valueViews for the form, checkedOn for the choice, listener and
 * message for the base dialog. The assertions then read the views the dialogs expose as fields.
 */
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
    /**
     * Built per test instance, because JUnit creates a new instance for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void formDialogShowsOneLabelledRowPerPairWithItsValue() {
        FormDialog dialog = new FormDialog(activity, R.layout.tools_form);
        // A null value shows as an empty field rather than failing.
        dialog.fields = new ArrayList<>(Arrays.asList(Pair.create("name", "Morning"), Pair.create("artist", null)));
        // valueViews starts empty, and show fills it with one EditText per pair.
        dialog.valueViews = new ArrayList<>();
        dialog.show();

        LinearLayout form = (LinearLayout) dialog.customView;
        // Each pair gives one row, labelled with its key followed by a colon.
        assertEquals(2, form.getChildCount());
        assertEquals("name:", ((TextView) form.getChildAt(0).findViewById(R.id.tools_form_key)).getText().toString());
        EditText name = form.getChildAt(0).findViewById(R.id.tools_form_value);
        assertEquals("Morning", name.getText().toString());
        assertEquals("artist:", ((TextView) form.getChildAt(1).findViewById(R.id.tools_form_key)).getText().toString());
        EditText artist = form.getChildAt(1).findViewById(R.id.tools_form_value);
        assertEquals("", artist.getText().toString());
        // valueViews holds the fields in the order of fields
        assertSame(name, dialog.valueViews.get(0));
        assertSame(artist, dialog.valueViews.get(1));
    }

    @Test
    public void choiceDialogChecksTheChoiceCheckedOnPicks() {
        ChoiceDialog dialog = new ChoiceDialog(activity, R.layout.tools_choice);
        dialog.checkedOn = true;
        dialog.show();
        assertEquals(R.id.tools_radio_on, dialog.radioGroup.getCheckedRadioButtonId());

        // On is checked first, so the second show must move the selection to off from checkedOn
        // alone.
        dialog.radioGroup.check(R.id.tools_radio_on);
        dialog.checkedOn = false;
        dialog.show();
        assertEquals(R.id.tools_radio_off, dialog.radioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void buttonsReachTheListenerAndTheDialogStaysOpen() {
        ToolsDialog dialog = new ToolsDialog(activity, 0);
        StringBuilder calls = new StringBuilder();
        dialog.listener = new ToolsDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                calls.append("ok ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel ");
            }
        };
        dialog.message = "删除这条记录？";
        dialog.show();

        assertEquals("删除这条记录？", dialog.messageView.getText().toString());
        assertEquals(View.VISIBLE, dialog.messageView.getVisibility());
        assertEquals("确定", dialog.confirmButton.getText().toString());
        assertEquals("取消", dialog.cancelButton.getText().toString());
        // With only a message set, iconView is GONE and customView stays null.
        assertEquals(View.GONE, dialog.iconView.getVisibility());
        assertNull(dialog.customView);

        dialog.confirmButton.performClick();
        dialog.cancelButton.performClick();
        // Back reaches neither callback and, like the buttons, leaves the dialog showing.
        dialog.onBackPressed();
        assertEquals("ok cancel ", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
