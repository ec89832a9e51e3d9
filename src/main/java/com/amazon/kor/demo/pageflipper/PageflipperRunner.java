/*
 * Chooses how the pageflipper screen is filled and drives the matching player. start picks video
 * if the video file is readable, images if the image folder lists at least one entry, and the
 * default picture otherwise. It then shows either the VideoView or the ViewAnimator and runs that
 * player. The VideoPageflipper calls back into playDefaultImage when playback fails. Only the
 * image player gets the stop and resume calls.
 */
package com.amazon.kor.demo.pageflipper;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.amazon.kor.demo.R;

import java.io.File;
import java.io.FileNotFoundException;

public class PageflipperRunner {
    private final Context context;
    private final VideoView videoView;
    private final ViewAnimator viewAnimator;
    private VideoPageflipper videoPageflipper;
    private ImagePageflipper imagePageflipper;
    private DefaultPageflipper defaultPageflipper;
    private PageflipperMode currentMode;
    private static final String TAG = "PageflipperRunner";

    public PageflipperRunner(Activity activity, VideoView videoView, ViewAnimator viewAnimator) {
        this.context = activity;
        this.videoView = videoView;
        this.viewAnimator = viewAnimator;

        videoPageflipper = new VideoPageflipper(videoView, activity, this);
        imagePageflipper = new ImagePageflipper(viewAnimator, activity);
        defaultPageflipper = new DefaultPageflipper(viewAnimator, activity);
    }

    public PageflipperMode start() {
        PageflipperMode mode;
        // The checks run in priority order: a readable video wins even when images are also
        // present.
        if (videoFileExists()) {
            mode = PageflipperMode.VIDEO;
        }
        else {
            try {
                // Used only as a probe: the result is thrown away, and imagePageflipper.run lists
                // the folder again.
                imagePageflipper.getSortedFileList(imagePageflipper.getImageFolder());
                mode = PageflipperMode.IMAGE;
            }
            catch (FileNotFoundException ignore) {
                mode = PageflipperMode.DEFAULT;
            }
        }

        // Visibility is set before the player starts, so the chosen view is showing when playback
        // begins.
        setVisibleView(mode);

        switch (mode) {
            case VIDEO:
                videoPageflipper.run();
                break;
            case IMAGE:
                imagePageflipper.run();
                break;
            case DEFAULT:
                defaultPageflipper.run();
                break;
        }

        return mode;
    }

    /**
     * Video and default modes have nothing to pause here. For them, stop only shuts down an
     * executor if one exists.
     */
    public void willStop() {
        this.imagePageflipper.stop();
    }

    public void resume() {
        this.imagePageflipper.resume();
    }

    public boolean videoFileExists() {
        File videoFile = getVideoFile();
        // canRead is false both when the file is missing and when it cannot be read, and either
        // way the video is skipped.
        final boolean exists = videoFile.canRead();
        final String message = exists ? "The pageflipper video file exists: " :
                "The pageflipper video file does not exist: ";
        Log.i(TAG, message + videoFile.getPath());
        return exists;
    }

    public File getVideoFile() {
        return new File(Environment.getExternalStorageDirectory().getPath() +
                context.getString(R.string.pageflipper_video_location));
    }

    public View setVisibleView(PageflipperMode mode) {
        View view;
        // Recorded before the switch, so getCurrentMode reflects the last requested mode.
        currentMode = mode;
        switch (mode) {
            case VIDEO:
                videoView.setVisibility(View.VISIBLE);
                // INVISIBLE hides the view but keeps its space in the layout.
                viewAnimator.setVisibility(View.INVISIBLE);
                view = videoView;
                break;
            case IMAGE:
                videoView.setVisibility(View.INVISIBLE);
                viewAnimator.setVisibility(View.VISIBLE);
                view = viewAnimator;
                break;
            case DEFAULT:
                videoView.setVisibility(View.INVISIBLE);
                viewAnimator.setVisibility(View.VISIBLE);
                view = viewAnimator;
                break;
            // With only three enum values this branch is not reached by a non-null mode. A null
            // mode fails at the switch itself.
            default:
                throw new IllegalArgumentException("The mode provided as input did not match a view.");
        }

        return view;
    }

    /**
     * Swaps from the VideoView to the ViewAnimator and shows the built-in picture.
     * VideoPageflipper calls this when playback cannot recover.
     */
    public void playDefaultImage() {
        setVisibleView(PageflipperMode.DEFAULT);
        defaultPageflipper.run();
    }

    /**
     * @return the mode whose view shows, or null before the runner has started
     */
    public PageflipperMode getCurrentMode() {
        return currentMode;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    public ImagePageflipper getImagePageflipper() {
        return imagePageflipper;
    }

    public void setImagePageflipper(ImagePageflipper imagePageflipper) {
        this.imagePageflipper = imagePageflipper;
    }

    public VideoPageflipper getVideoPageflipper() {
        return videoPageflipper;
    }

    public void setVideoPageflipper(VideoPageflipper videoPageflipper) {
        this.videoPageflipper = videoPageflipper;
    }

    public DefaultPageflipper getDefaultPageflipper() {
        return defaultPageflipper;
    }

    public void setDefaultPageflipper(DefaultPageflipper defaultPageflipper) {
        this.defaultPageflipper = defaultPageflipper;
    }

    public enum PageflipperMode {
        VIDEO, IMAGE, DEFAULT
    }

}
