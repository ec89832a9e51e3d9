package com.amazon.kor.demo.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.pageflipper.PageflipperRunner;
import com.amazon.kor.demo.utilities.DemoFlagHelper;
import com.amazon.kor.demo.reset.ResetInitializer;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.MetricsUtility;

/**
 * The PageflipperActivity shows the pageflipper screen and starts the reset
 * task.
 * 
 * Any touch on the screen clears the demo idle flag, goes to the home screen
 * and finishes this activity.
 * 
 */
public class PageflipperActivity extends Activity {

    private static final String TAG = "PageflipperActivity";

    /**
     * The key for the start reset task boolean Intent Extra
     */
    public static final String START_RESET = "START_RESET";

    /**
     * Window flags: fullscreen, keep screen on, show when locked, turn screen
     * on and dismiss keyguard.
     */
    public static final int FULLSCREEN_FLAGS = FullscreenHelper.FULLSCREEN_FLAGS;
    private PageflipperRunner pageflipperRunner;
    private VideoView videoView;
    private ViewAnimator viewAnimator;
    private ResetInitializer resetInitializer;
    private DemoFlagHelper demoFlagHelper;
    private MetricsUtility metricsUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FullscreenHelper.makeFullscreen(getWindow());

        getWindow().setFormat(PixelFormat.TRANSPARENT);

        setContentView(R.layout.pageflipper);

        videoView = (VideoView) findViewById(R.id.pageflipper_videoview);
        videoView.setOnTouchListener(new PageflipperOnTouchListener());

        viewAnimator = (ViewAnimator) findViewById(R.id.pageflipper_viewanimator);
        viewAnimator.setOnTouchListener(new PageflipperOnTouchListener());
        
        removeSoftKeys();

        Log.i(TAG, "Setting Demo Idle Flag");
        
        getDemoFlagHelper(this.getContentResolver()).setDemoIdleStatus(true);
        
        Log.i(TAG, "Starting the pageflipper");
        
        getPageflipperRunner().start();

        // Start the reset the task, skipping if flag is false
        if(getIntent().getBooleanExtra(START_RESET, true)) {
            Log.i(TAG, "Starting the reset task");
            getResetInitializer().execute();
        }        

        metricsUtility = new MetricsUtility(this);
        metricsUtility.stopAndRecordTimer(TAG, "DeviceActive");
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageflipperRunner.resume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        setResetInitializer(null);
        pageflipperRunner.willStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	
        metricsUtility.addAndRecordCounter(TAG, "PageflipperInterrupted", 1.0);
        metricsUtility.startNewTimer("DeviceActive");
    }

    protected void removeSoftKeys() {
        FullscreenHelper.hideSoftkeyBar(videoView);
        FullscreenHelper.hideSoftkeyBar(viewAnimator);
    }

    /**
     * All done with the pageflipper, start home.
     */
    public void goHome() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
    
    public VideoView getVideoView() {
        return videoView;
    }

    public ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    public PageflipperRunner getPageflipperRunner() {
        if (pageflipperRunner == null) {
            pageflipperRunner = new PageflipperRunner(this, videoView, viewAnimator);
        }
        return pageflipperRunner;
    }

    public void setPageflipperRunner(PageflipperRunner pageflipperRunner) {
        this.pageflipperRunner = pageflipperRunner;
    }

    public ResetInitializer getResetInitializer() {
        if (resetInitializer == null) {
            resetInitializer = new ResetInitializer(this);
        }
        return resetInitializer;
    }

    public void setResetInitializer(ResetInitializer resetInitializer) {
        this.resetInitializer = resetInitializer;
    }

    public DemoFlagHelper getDemoFlagHelper(ContentResolver contentResolver) {
        if (demoFlagHelper == null) {
            demoFlagHelper = new DemoFlagHelper(contentResolver);
        }
        return demoFlagHelper;
    }

    public void setDemoFlagHelper(DemoFlagHelper demoFlagHelper) {
        this.demoFlagHelper = demoFlagHelper;
    }

    /**
     * Touch Listener which handles all the click/touch behavior.  Any touch to
     * either the video or image views clears the demo idle flag, goes to the
     * home screen and finishes the activity.
     */
    class PageflipperOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i(TAG, "User touched the screen. Exiting the pageflipper");

            // Reset the flag to false before going home
            getDemoFlagHelper(v.getContext().getContentResolver()).setDemoIdleStatus(false);

            goHome();

            finish();
            return true;
        }
        
    }

}
