/*
 * Plays a slideshow of the files in an external-storage folder, flipping between two ImageViews in
 * a ViewAnimator every 7 seconds. A FlippingJob on a single-thread executor loops: it posts a
 * flip, waits 1 second for the slide animation, decodes the next file into the view just moved off
 * screen, then waits 6 seconds. The job handle and the id of the job allowed to keep running are
 * static, so they are shared by every instance. run must come first. stop cancels the job and
 * shuts the executor down, and resume submits a fresh job only once the old one is done.
 */
package com.amazon.kor.demo.pageflipper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.amazon.kor.demo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImagePageflipper {
    private final ViewAnimator viewAnimator;
    private final Activity activity;
    private final ImageView[] imageViews;
    private int viewIndex;
    private int imageIndex;
    private File[] fileList;
    private ExecutorService executorService;
    /**
     * Static, so creating a new instance or calling run on any instance replaces the handle seen
     * by all of them.
     */
    private static Future<?> flippingJob;
    /**
     * Volatile because the worker thread reads it in its loop test while other threads overwrite
     * it.
     */
    private static volatile String currentFlippingJobId;
    private static final String TAG = "ImagePageflipper";
    public static final String IMAGE_PAGEFLIPPER_PREFS_FILE = TAG + "PrefsFile";
    private static final long TOTAL_IMAGE_FLIP_DELAY_MS = 7000;
    private static final long ANIMATION_DELAY_MS = 1000;
    /**
     * 7000 - 1000 = 6000 ms, the time an image stays still after its slide-in animation.
     */
    private static final long STALL_DELAY_MS = TOTAL_IMAGE_FLIP_DELAY_MS - ANIMATION_DELAY_MS;
    private static final int NUMBER_OF_VIEWS = 2;

    public ImagePageflipper(ViewAnimator viewAnimator, Activity activity) {
        this.imageViews = new ImageView[NUMBER_OF_VIEWS];
        imageIndex = 0;
        this.viewAnimator = viewAnimator;
        this.activity = activity;
        // Clearing the shared handle makes resume do nothing until run has submitted a job.
        ImagePageflipper.flippingJob = null;
    }

    public void run() {
        Log.i(TAG, "Starting the image pageflipper");
        try {
            // If the folder is missing or empty, the activity is finished and no job is ever
            // submitted, so flippingJob stays null.
            fileList = getSortedFileList(getImageFolder());
        }
        catch (FileNotFoundException e) {
            Log.e(TAG, "File not found in page flipper - finishing pageflipper activity", e);
            activity.finish();
            return;
        }
        setupAnimation();
        setupTheViews();
        ImagePageflipper.flippingJob = getExecutorService().submit(new FlippingJob());
    }

    public void stop() {
        // Stops only a job that exists and has not finished. The executor is still shut down below
        // either way.
        if (ImagePageflipper.flippingJob != null && !ImagePageflipper.flippingJob.isDone()) {
            Log.i(TAG, "Received a stop request. Stopping the running flipping job.");
            // Passing true interrupts the worker's Thread.sleep, and the job breaks out of its
            // loop.
            ImagePageflipper.flippingJob.cancel(true);
            // Changing the shared id also fails the loop test, so the job ends even if it was not
            // sleeping when cancelled.
            ImagePageflipper.currentFlippingJobId = "";
        }
        // The worker thread ends with the job; resume() starts a new one.
        if (this.executorService != null) {
            // Nulling the field lets getExecutorService build a new executor on the next resume.
            this.executorService.shutdown();
            this.executorService = null;
        }
    }

    public void resume() {
        // True after stop, because a cancelled future counts as done. False if run never submitted
        // a job.
        if (ImagePageflipper.flippingJob != null && ImagePageflipper.flippingJob.isDone()) {
            Log.i(TAG, "Received a resume request. There currently isn't a running job. Starting a new job");
            // Syncs viewIndex with the view now on screen, so the next load goes into the hidden
            // one.
            resetViewIndex();
            ImagePageflipper.flippingJob = getExecutorService().submit(new FlippingJob());
        }
    }

    private void loadTheNextImage() {
        // Advanced first so the load targets the view that is not showing. Starting at 0, the
        // first call loads into view 1, and the first flip then brings view 1 in.
        viewIndex = (viewIndex + 1) % NUMBER_OF_VIEWS;
        final ImageView viewToSetup = imageViews[viewIndex];
        final File currentFile = fileList[imageIndex];
        Log.d(TAG, "Setting image file: " + currentFile.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Runs on the worker thread. Only the setImageBitmap call is posted to the UI thread.
        Bitmap bitmap = BitmapFactory.decodeFile(currentFile.getPath(), options);
        viewToSetup.post(new SetImageInView(viewToSetup, bitmap));
        // Wraps around the list: with 3 files, imageIndex goes 0, 1, 2, 0.
        imageIndex = (imageIndex + 1) % fileList.length;
    }

    private void setupAnimation() {
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        viewAnimator.setInAnimation(in);
        viewAnimator.setOutAnimation(out);
    }

    private void setupTheViews() {
        for (int i=0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(activity);
        }
        for (ImageView imageView : imageViews) {
            viewAnimator.addView(imageView);
        }
        // View 0 is the one the animator shows first, so the first load goes into view 1.
        viewIndex = 0;
    }

    private void resetViewIndex() {
        final View currentView = viewAnimator.getCurrentView();
        for (int i=0; i < imageViews.length; i++) {
            // If no view matches, viewIndex keeps its old value.
            if (imageViews[i].equals(currentView)) {
                Log.d(TAG, "View index successfully updated.");
                viewIndex = i;
            }
        }
    }

    public File getImageFolder() {
        // The resource string is appended directly to the storage path, with no separator added.
        return new File(Environment.getExternalStorageDirectory().getPath() +
                activity.getString(R.string.pageflipper_images_folder_location));
    }

    public File[] getSortedFileList(File imageFolder) throws FileNotFoundException {
        if(!imageFolder.exists() || !imageFolder.isDirectory()) {
            throw new FileNotFoundException("The pageflipper image directory does not exist");
        }
        File[] fileList = imageFolder.listFiles();
        // listFiles returns null on an I/O error, and that case is reported the same way as an
        // empty folder.
        if (fileList == null || fileList.length == 0) {
            throw new FileNotFoundException("There are no images in the the pageflipper images directory");
        }
        // File sorts by pathname, so "10.jpg" comes before "2.jpg". Every entry is kept, with no
        // filter on file type.
        Arrays.sort(fileList);
        return fileList;
    }

    private ExecutorService getExecutorService() {
        if (this.executorService == null) {
            this.executorService = Executors.newSingleThreadExecutor();
        }
        return this.executorService;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getCurrentFlippingJobId() {
        return currentFlippingJobId;
    }

    private class ShowNextView implements Runnable {

        @Override
        public void run() { viewAnimator.showNext(); }

    }

    private class SetImageInView implements Runnable {
        private final ImageView imageView;
        private final Bitmap bitmap;

        public SetImageInView(ImageView imageView, Bitmap bitmap) {
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // Frees the bitmap this view held before, which by this point is the view the animator
            // moved away from one second earlier.
            recycleOldBitmap();
            imageView.setImageBitmap(bitmap);
        }

        private void recycleOldBitmap() {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap oldBitmap = ((BitmapDrawable) drawable).getBitmap();
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
            }
        }
    }

    private class FlippingJob implements Runnable {
        private final String uniqueId;

        public FlippingJob() {
            this.uniqueId = UUID.randomUUID().toString();
            Log.i(TAG, "Creating a new flipping job. The unique id: " + this.uniqueId);
            // Overwriting the shared id makes any older job still looping fail its test and exit.
            ImagePageflipper.currentFlippingJobId = this.uniqueId;
        }

        @Override
        public void run() {
            loadTheNextImage();
            // Keeps flipping until another job takes over or the job is stopped (or interrupted)
            while (this.uniqueId.equals(ImagePageflipper.currentFlippingJobId)) {
                viewAnimator.post(new ShowNextView());
                try {
                    Thread.sleep(ANIMATION_DELAY_MS);
                }
                catch(InterruptedException stopped) {
                    // An interrupt from cancel(true) lands here or in the second sleep and ends
                    // the job at once.
                    break;
                }
                loadTheNextImage();
                try {
                    Thread.sleep(STALL_DELAY_MS);
                }
                catch(InterruptedException stopped) {
                    break;
                }
            }
            Log.i(TAG, "I shouldn't exist therefore I will kill myself");
        }
    }
}
