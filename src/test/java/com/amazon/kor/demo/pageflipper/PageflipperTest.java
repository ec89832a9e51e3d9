/*
 * Exercises the pageflipper activity under Robolectric. It checks which mode the activity picks
 * from the files under .demo/pageflipper on external storage, how a video error falls back, and
 * where exitActivity goes under each behavior written into the demo manifest. The static helpers
 * start, startWithoutReset and stroke are shared with other tests. start launches through
 * PageflipperActivity.start and builds the activity from the intent that call recorded, so the
 * launch follows the app's own path.
 */
package com.amazon.kor.demo.pageflipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.activity.DemoActivationTest;
import com.amazon.kor.demo.activity.DemoConfigurationActivity;
import com.amazon.kor.demo.activity.FirstRunActivationTest;
import com.amazon.kor.demo.activity.VerifyDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * The attract loop: what it shows, and how a touch leaves it under each demo behaviour.
 */
@RunWith(RobolectricTestRunner.class)
public class PageflipperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The content paths below are relative to this external storage directory.
     */
    private final File external = Environment.getExternalStorageDirectory();

    /** Starts the pageflipper as the app does, with PageflipperActivity.start. */
    public static PageflipperActivity start(boolean performReset) {
        Application app = RuntimeEnvironment.getApplication();
        PageflipperActivity.start(app, performReset);
        // The intent that PageflipperActivity.start recorded is taken off the application's
        // started-activity queue, so the activity gets the same extras the app sends.
        PageflipperActivity activity = Robolectric.buildActivity(PageflipperActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling the main looper lets work posted during setup run before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static PageflipperActivity startWithoutReset() {
        return start(false);
    }

    private void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        // createNewFile returns false, and so fails the test, when the file already exists. The
        // files stay empty.
        assertTrue(file.createNewFile());
    }

    @Test
    public void itFlipsTheImagesOfTheImagesFolder() throws IOException {
        touch(new File(external, ".demo/pageflipper/images/1.png"));
        touch(new File(external, ".demo/pageflipper/images/2.png"));

        PageflipperActivity activity = startWithoutReset();

        assertEquals(PageflipperRunner.PageflipperMode.IMAGE, activity.getPageflipperRunner().getCurrentMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageflipper_viewanimator).getVisibility());
        // There is one child per image file, so two images give two children.
        assertEquals(2, activity.getPageflipperRunner().getViewAnimator().getChildCount());
    }

    @Test
    public void aVideoComesFirstAndWithoutContentTheDefaultImageShows() throws IOException {
        // With no content files the default image shows. Once both a video and an image exist,
        // VIDEO mode is chosen over IMAGE.
        assertEquals(PageflipperRunner.PageflipperMode.DEFAULT, startWithoutReset().getPageflipperRunner().getCurrentMode());

        touch(new File(external, ".demo/pageflipper/video/pageflipper.mp4"));
        touch(new File(external, ".demo/pageflipper/images/1.png"));
        PageflipperActivity activity = startWithoutReset();
        assertEquals(PageflipperRunner.PageflipperMode.VIDEO, activity.getPageflipperRunner().getCurrentMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageflipper_videoview).getVisibility());
    }

    @Test
    public void aVideoThatStaysUnreadableIsTriedOnceMoreThenTheDefaultImageShows() throws IOException {
        File video = new File(external, ".demo/pageflipper/video/pageflipper.mp4");
        touch(video);
        // Empty media info is registered for the video's path, so the shadow media player knows
        // that source; the errors are then raised by hand.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo());
        PageflipperActivity activity = startWithoutReset();
        MediaPlayer.OnErrorListener onError = shadowOf((VideoView) activity.findViewById(R.id.pageflipper_videoview)).getOnErrorListener();

        // After the first error the mode stays VIDEO, as the video is tried again. The second
        // error gives up and switches the mode to DEFAULT.
        onError.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(PageflipperRunner.PageflipperMode.VIDEO, activity.getPageflipperRunner().getCurrentMode());
        onError.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(PageflipperRunner.PageflipperMode.DEFAULT, activity.getPageflipperRunner().getCurrentMode());
    }

    @Test
    public void aFullDemoLeavesForHome() {
        PageflipperActivity activity = startWithoutReset();
        activity.exitActivity();
        // With no demo manifest, exitActivity starts the home screen and the activity finishes.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAttractorLoopStays() throws IOException {
        // The extra text begins with a comma because it adds fields to the manifest's JSON.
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

    @Test
    public void anUnreadableManifestCountsAsNoneAndTheStartedLoopLeavesForHome() throws IOException {
        // This fragment ends just after "behavior":, so the manifest can't be parsed.
        // DemoManifestUtility then returns null, and the loop leaves for home as it does with no
        // manifest.
        FirstRunActivationTest.writeDemoManifest(false, ",\"behavior\":");
        PageflipperActivity activity = startWithoutReset();
        activity.exitActivity();
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
    }

    /** Sends one stroke through the points to the view, with the given number of fingers. */
    public static void stroke(View view, int fingers, float... xy) {
        // xy holds x,y pairs: the first pair sends ACTION_DOWN, the last sends ACTION_UP, and any
        // between send ACTION_MOVE. For example, 200,200,200,200 gives a DOWN and an UP at the
        // same point, a tap. A single pair sends only DOWN.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
            for (int finger = 0; finger < fingers; finger++) {
                properties[finger] = new MotionEvent.PointerProperties();
                properties[finger].id = finger;
                coords[finger] = new MotionEvent.PointerCoords();
                // Each further finger sits 40 pixels right of the one before, at the same y, so
                // with two fingers a point at x 100 puts them at 100 and 140.
                coords[finger].x = xy[i] + 40 * finger;
                coords[finger].y = xy[i + 1];
            }
            long now = SystemClock.uptimeMillis();
            // Down time and event time are both now. The trailing arguments set meta state, button
            // state, device id, edge flags, source and flags to 0, and both precisions to 1.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void aTwoFingerZRightAfterATouchOpensTheConfiguration() throws IOException {
        FirstRunActivationTest.writeDemoManifest(false, ",\"behavior\":\"attractor_loop_only\"");
        PageflipperActivity activity = startWithoutReset();
        View overlay = activity.findViewById(R.id.pageflipper_gestureview);

        // A one-finger tap comes first; under attractor_loop_only it does not finish the activity.
        stroke(overlay, 1, 200, 200, 200, 200);
        assertFalse(activity.isFinishing());
        // The two-finger path traces a Z. It runs along the top from x 100 to 400 at y 100, then
        // diagonally down-left to 100,400, then along the bottom to x 400.
        stroke(overlay, 2, 100, 100, 200, 100, 300, 100, 400, 100, 300, 200, 200, 300, 100, 400, 200, 400, 300, 400, 400, 400);

        assertEquals(DemoConfigurationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTouchDuringTheResetLeavesForHomeWhenTheResetEnds() throws Exception {
        // start(true) asks for a reset, so the activity is already resetting right after setup.
        PageflipperActivity activity = start(true);
        assertTrue(activity.isResetting);

        // A tap during the reset does not finish the activity at once. Once the background work
        // ends and the main looper idles, the reset flag clears and the held-back exit sends the
        // user home.
        stroke(activity.findViewById(R.id.pageflipper_gestureview), 1, 200, 200, 200, 200);
        assertFalse(activity.isFinishing());
        DemoActivationTest.awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isResetting);
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
    }
}
