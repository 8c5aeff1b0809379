package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheFourPagesAndTheirInputs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] pages = {activity.pageInput, activity.pageQuery, activity.panelStats, activity.panelReserved};
        for (View page : pages) {
            assertNotNull(page);
        }
        assertEquals(View.VISIBLE, activity.pageInput.getVisibility());
        assertEquals(View.GONE, activity.pageQuery.getVisibility());
        for (EditText input : new EditText[]{activity.contentInput, activity.etHkDraw, activity.etMacauDraw, activity.nameQueryInput}) {
            assertNotNull(input);
        }
        // Both fields must hold the same Macau draw view.
        assertSame(activity.etMacauDraw, activity.macauDrawInput);
        // The content field sits directly in the input page, not inside a nested layout.
        assertSame(activity.pageInput, activity.contentInput.getParent());
        assertNotNull(activity.findViewById(R.id.btn_smart_stat));

        // Clicking the stats tab shows the stats panel and hides the input page.
        activity.findViewById(R.id.tabStats).performClick();
        assertEquals(View.VISIBLE, activity.panelStats.getVisibility());
        assertEquals(View.GONE, activity.pageInput.getVisibility());
    }
}
