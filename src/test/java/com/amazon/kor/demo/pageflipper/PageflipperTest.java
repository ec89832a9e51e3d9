package com.amazon.kor.demo.pageflipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.FirstRunActivationTest;
import com.amazon.kor.demo.activity.VerifyDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * The attract loop: what it shows, and how a touch leaves it under each demo behaviour.
 */
@RunWith(RobolectricTestRunner.class)
public class PageflipperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File external = Environment.getExternalStorageDirectory();

    public static PageflipperActivity startWithoutReset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageflipperActivity.class)
                .putExtra(PageflipperActivity.EXTRA_START_RESET, false);
        PageflipperActivity activity = Robolectric.buildActivity(PageflipperActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
    }

    @Test
    public void itFlipsTheImagesOfTheImagesFolder() throws IOException {
        touch(new File(external, ".demo/pageflipper/images/1.png"));
        touch(new File(external, ".demo/pageflipper/images/2.png"));

        PageflipperActivity activity = startWithoutReset();

        assertEquals(PageflipperRunner.PageflipperMode.IMAGE, activity.getPageflipperRunner().getCurrentMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageflipper_viewanimator).getVisibility());
        assertEquals(2, activity.getPageflipperRunner().getViewAnimator().getChildCount());
    }

    @Test
    public void aVideoComesFirstAndWithoutContentTheDefaultImageShows() throws IOException {
        assertEquals(PageflipperRunner.PageflipperMode.DEFAULT, startWithoutReset().getPageflipperRunner().getCurrentMode());

        touch(new File(external, ".demo/pageflipper/video/pageflipper.mp4"));
        touch(new File(external, ".demo/pageflipper/images/1.png"));
        PageflipperActivity activity = startWithoutReset();
        assertEquals(PageflipperRunner.PageflipperMode.VIDEO, activity.getPageflipperRunner().getCurrentMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageflipper_videoview).getVisibility());
    }

    @Test
    public void aFullDemoLeavesForHome() {
        PageflipperActivity activity = startWithoutReset();
        activity.exitActivity();
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAttractorLoopStays() throws IOException {
        FirstRunActivationTest.writeDemoManifest(false, ",\"behavior\":\"attractor_loop_only\"");
        PageflipperActivity activity = startWithoutReset();
        activity.exitActivity();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aKioskLeavesForItsApp() throws IOException {
        FirstRunActivationTest.writeDemoManifest(false, ",\"behavior\":\"single_app_kiosk_mode\","
                + "\"component_pkg\":\"com.amazon.kor.demo\",\"component_activity\":\"" + VerifyDemoActivity.class.getName() + "\"");
        PageflipperActivity activity = startWithoutReset();
        activity.exitActivity();
        assertEquals(VerifyDemoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
