/*
 * Checks both permission guide screens: each shows its own guide string and finishes when its
 * close icon is tapped.
 */
package com.eric.cloudlet.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.eric.cloudlet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guidesShowTheTextAndCloseOnTap() {
        for (Class<? extends Activity> type : java.util.List.of(UsageAccessGuideActivity.class, ManageWriteSettingsGuideActivity.class)) {
            Activity guide = Robolectric.buildActivity(type).setup().get();
            TextView text = guide.findViewById(R.id.tv_content);
            // Each guide type is paired with its own string resource, so swapped texts would fail.
            assertEquals(guide.getString(type == UsageAccessGuideActivity.class ? R.string.usageaccess_guide_text
                    : R.string.managewritesettings_guide_text), text.getText().toString());
            // Tapping ic_close must finish the screen.
            guide.findViewById(R.id.ic_close).performClick();
            assertTrue(guide.isFinishing());
        }
    }
}
