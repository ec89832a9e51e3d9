/*
 * Shows one built-in picture, chosen by screen size, inside the shared ViewAnimator when no video
 * or image folder is available. run sets the slide animations, adds one ImageView, then decodes
 * the drawable and posts two UI tasks: the first puts the bitmap in the view and the second flips
 * the animator to it. The decoded bitmap is kept in a field so the posted SetImageInView task can
 * read it later.
 */
package com.amazon.kor.demo.pageflipper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.amazon.kor.demo.R;

public class DefaultPageflipper {
    private final ViewAnimator viewAnimator;
    private final Activity activity;

    private ImageView imageView;
    /**
     * Written by loadImage on the thread that calls run and read later by SetImageInView on the UI
     * thread.
     */
    private Bitmap bitmap;

    public DefaultPageflipper(ViewAnimator viewAnimator, Activity activity) {
        this.viewAnimator = viewAnimator;
        this.activity = activity;
        imageView = null;
        bitmap = null;
    }

    /**
     * setupTheViews must run before loadImage, because loadImage posts to the imageView it
     * creates. Each call adds one more ImageView to the animator.
     */
    public void run() {
        Log.i(TAG, "Starting the default pageflipper");
        setupAnimation();
        setupTheViews();
        loadImage();
    }

    private void setupAnimation() {
        Animation in = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
        this.viewAnimator.setInAnimation(in);
        this.viewAnimator.setOutAnimation(out);
    }

    private void setupTheViews() {
        imageView = new ImageView(activity);
        this.viewAnimator.addView(imageView);
    }

    private void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        bitmap = BitmapFactory.decodeResource(activity.getResources(), getImageResource());
        // The view changes are queued on the UI thread rather than done here. The image is set
        // first, then the animator flips to the new view.
        imageView.post(new SetImageInView());
        viewAnimator.post(new ShowNextView());
    }

    private int getImageResource() {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        // Takes the longer side in pixels so orientation does not matter: a 1200x1920 screen gives
        // 1920 and picks pageflipper_default_thor.
        final int screenSizeLong = Math.max(screenSize.x, screenSize.y);
        switch (screenSizeLong) {
            case 2560:
                return R.drawable.pageflipper_default_apollo;
            case 1920:
                return R.drawable.pageflipper_default_thor;
            case 1280:
                return R.drawable.pageflipper_default_soho;
        }
        // Any other long side, such as 1024, falls through the switch to this drawable.
        return R.drawable.pageflipper_default_fallback;
    }

    private class ShowNextView implements Runnable {

        @Override
        public void run() { viewAnimator.showNext(); }
    }

    private class SetImageInView implements Runnable {

        @Override
        public void run() {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static final String TAG = "DefaultPageflipper";
}
