/*
 * Plays the pageflipper video from external storage in a VideoView, looping and keeping the screen
 * on. An error listener gives an I/O failure one retry by resetting and re-preparing the player.
 * Any other error, or a failed retry, hands control to the runner's default picture.
 */
package com.amazon.kor.demo.pageflipper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.widget.VideoView;

import com.amazon.kor.demo.R;

import java.io.File;

public class VideoPageflipper {
    private final VideoView videoView;
    private final Context context;
    private final PageflipperRunner runner;
    private static final String TAG = "VideoPageflipper";
    /**
     * Never cleared, so only the first I/O error over this object's life gets a retry.
     */
    private boolean ioErrorRetried = false;

    public VideoPageflipper(VideoView videoView, Context context, PageflipperRunner runner) {
        this.videoView = videoView;
        this.context = context;
        this.runner = runner;
    }

    public void run() {
        final File videoFile = getVideoFile();
        Log.i(TAG, "Playing the pageflipper video: " + videoFile.getPath());
        videoView.setVideoPath(videoFile.getPath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The isPlaying check avoids a second start when prepare fires again after a
                // retry.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.start();
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int errorType, int errorCode) {
                Log.e(TAG, String.format("An error occured during video playback. " +
                        "Error Type= '%d', Error Code= '%d'.", errorType, errorCode));
                // The switch tests the extra code, the third argument, which is where MediaPlayer
                // reports MEDIA_ERROR_IO. The type in the second argument is only logged.
                switch (errorCode) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        // Retry the video once more; fall back to the default image if that fails
                        if (ioErrorRetried) {
                            runner.playDefaultImage();
                            break;
                        }
                        ioErrorRetried = true;
                        try {
                            // reset returns the player to its idle state, which setDataSource
                            // requires. prepareAsync then triggers the prepared listener again.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoFile.getPath());
                            mediaPlayer.prepareAsync();
                        }
                        catch (Exception ex) {
                            Log.e(TAG, "An exception occurred trying to recover from a video I/O error.", ex);
                            runner.playDefaultImage();
                        }
                        break;
                    default:
                        runner.playDefaultImage();
                }

                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });

        // VideoView records the request and starts playback once the file is prepared.
        videoView.start();
    }

    public File getVideoFile() {
        return new File(Environment.getExternalStorageDirectory().getPath() +
                context.getString(R.string.pageflipper_video_location));
    }
}
