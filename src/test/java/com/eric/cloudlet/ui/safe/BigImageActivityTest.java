/*
 * Checks the guide screens shown before a tool's first use. For tags 1 and 2 the picture guide
 * shows its image, and its next button opens the matching tool and finishes the guide. The
 * anti-move guide's button opens the anti-move screen.
 */
package com.eric.cloudlet.ui.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.safe.alarm.BigImageActivity;
import com.eric.cloudlet.ui.safe.alarm.VirtualAlarmActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiGuideActivity;
import com.eric.cloudlet.ui.safe.anti.MobileAntiMoveActivity;
import com.eric.cloudlet.ui.safe.whine.WhineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void guidesShowTheirPictureAndNextOpensTheTool() {
        // Index 0 is a placeholder in both arrays so a tag indexes them directly; only tags 1 and
        // 2 are run.
        int[] pictures = {0, R.drawable.h5, R.drawable.big1};
        Class<?>[] tools = {null, WhineActivity.class, VirtualAlarmActivity.class};
        for (int tag = 1; tag <= 2; tag++) {
            // The tag extra alone decides which picture and which tool the same guide activity
            // uses.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class).putExtra("tag", tag);
            Activity guide = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
            ImageView picture = guide.findViewById(R.id.imageView);
            // Compared by the resource id the drawable was created from.
            assertEquals(pictures[tag], shadowOf(picture.getDrawable()).getCreatedFromResId());
            guide.findViewById(R.id.next).performClick();
            assertEquals(tools[tag].getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            // The guide closes itself after starting the tool.
            assertTrue(guide.isFinishing());
        }
        Activity antiGuide = Robolectric.buildActivity(MobileAntiGuideActivity.class).setup().get();
        antiGuide.findViewById(R.id.btn).performClick();
        assertEquals(MobileAntiMoveActivity.class.getName(),
                shadowOf(antiGuide).getNextStartedActivity().getComponent().getClassName());
    }
}
