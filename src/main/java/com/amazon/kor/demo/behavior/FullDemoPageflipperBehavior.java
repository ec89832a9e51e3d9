package com.amazon.kor.demo.behavior;

import android.content.ComponentName;
import android.content.Intent;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.utilities.PackageManagerUtility;

import javax.inject.Inject;

/**
 * Implements common Pageflipper behaviors shared between full-demo behavior
 */
public class FullDemoPageflipperBehavior extends PageflipperBehavior {
    @Inject PackageManagerUtility packageManager;

    // This is the Lockscreen Preview Activity Names
    private static final String LOCK_SCREEN_PREVIEW_PACKAGE = "com.amazon.lock.previewer";
    private static final String LOCK_SCREEN_PREVIEW_CLASS =
        LOCK_SCREEN_PREVIEW_PACKAGE + ".LockScreenPreviewerActivity";

    // This is the Lockscreen Preview Extras Names
    private static final String EXTRA_LOCKSCREEN_BUNDLE = "bundle";
    /**
     * The quickstart extra is sent as the string "true", not as a boolean.
     */
    private static final String EXTRA_LOCKSCREEN_QUICKSTART = "quickstart";

    /**
     * The HOME category brings up the launcher. Finishing afterwards removes the pageflipper from
     * the back stack.
     */
    public void exitToHome() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * NO_HISTORY keeps the previewer out of the back stack. NEW_TASK with TASK_ON_HOME places its
     * task above home, so leaving the previewer returns to the launcher rather than to the
     * pageflipper.
     */
    @Override
    public void exit() {
        // There are two ways to exit the Pageflipper experience: exit to HOME and
        // exit to the lockscreen-preview application.  Determine which one to use,
        // and since the Lockscreen-Preview app may not always be available, validate
        // that the intent points to a real activity to fall back upon the exitToHome()
        // method.

        Intent lockscreenIntent = new Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                .setComponent(new ComponentName(LOCK_SCREEN_PREVIEW_PACKAGE,
                        LOCK_SCREEN_PREVIEW_CLASS))
                .putExtra(EXTRA_LOCKSCREEN_BUNDLE, activity.getString(R.string.lockscreen_preview_bundle))
                .putExtra(EXTRA_LOCKSCREEN_QUICKSTART, "true");

        // Resolving first avoids an ActivityNotFoundException from startActivity on devices
        // without the previewer.
        if ( packageManager.activityExistsForIntent(lockscreenIntent) ) {
            activity.startActivity(lockscreenIntent);
            activity.finish();
        } else {
            exitToHome();
        }
    }
}
