package com.amazon.kor.demo.fragments;

import amazon.os.Build;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kor.demo.R;
import com.amazon.kor.demo.message.MessageFactory;
import com.amazon.kor.demo.message.tardiskey.TardisContentMessage;
import com.amazon.kor.demo.message.tardiskey.TardisKeyMessage;
import com.amazon.kor.demo.pageflipper.PageflipperActivity;
import com.amazon.kor.demo.receiver.TardisKeyDetector;
import com.amazon.kor.demo.utilities.FullscreenHelper;
import com.amazon.kor.demo.utilities.PathHelper;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

/**
 * The Class UpdateContentFragment.
 */
public abstract class UpdateContentFragment extends AbstractDemoScreenFragment {

   /** The Constant TAG. */
   private static final String TAG = UpdateContentFragment.class.getSimpleName();

   /** The path helper. */
   @Inject
   PathHelper pathHelper;

   /** The fullscreen helper. */
   @Inject
   FullscreenHelper fullscreenHelper;

   /** The tardis key detector. */
   @Inject
   TardisKeyDetector tardisKeyDetector;

   /**
    * getActivity() is non-null here because the fragment is attached while its view is created.
    * Fullscreen is applied before the layout is inflated.
    */
   @Override
   public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
      // Get current activity for flag setting
      Activity currentActivity = getActivity();

      // Make current activity full screen
      fullscreenHelper.makeFullscreen(currentActivity.getWindow());

      // Create the view from layout file
      View view = inflater.inflate(R.layout.update_content,
               container,
               false);

      // Set click listener for previous and next activity
      view.findViewById(R.id.backward_button).setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            gotoPreviousFragment();
         }
      });
      view.findViewById(R.id.forward_button).setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            Context context = v.getContext();
            boolean updateSuccess = false;
            // Without an attached key nothing is read from the mount path, and only the
            // not-attached alert is shown.
            if (!tardisKeyDetector.isAttached()) { // Check if tardis key is attached
               showAlert(context,
                        R.string.tardis_key_not_attached);
            }
            else {
               // Any failure reading or parsing the key or content config is logged and reported
               // as not configured, so the click handler never throws.
               try {
                  updateSuccess = updateTardisContent(context);
               } catch (Exception e) {
                  updateSuccess = false;
                  Log.e(TAG,
                           "Tardis key exception",
                           e);
               }
               if (!updateSuccess) {
                  showAlert(context,
                           R.string.tardis_key_not_configured);
               }
            }
         }
      });

      return view;
   }

   /**
    * Update tardis content including looking into the tardis key config file
    * and updating files on deployed dir according to tardis content config
    *
    * @param context
    *           Caller context
    * @return true tardis content is updated false other wise
    * @throws Exception
    *            if there is problem in fetching message
    */
   private boolean updateTardisContent(Context context) throws Exception {
      // Returns true as soon as the copy has been started, not when it finishes. Copy failures
      // surface later in onPostExecute.
      boolean updated = false;

      if (checkTardisKeyConfig()) { // Check if tardis key is configured
         // Locale and device choose which content config file is read. The locale is used through
         // toString(), for example "en_US", as in checkTardisKeyConfig.
         Locale locale = Locale.getDefault();
         String device = Build.DEVICE;
         Log.i(TAG,
                  "locale = " + locale.toString() + " device = " + device);

         // Get the file path for tardis content config
         File tardisContentConfigFile = pathHelper.getTardisContentConfigFile(tardisKeyDetector.getTardisKeyMountPath(),
                  locale,
                  device);
         // A missing or unreadable config file leaves updated false, which leads to the
         // not-configured alert.
         if (tardisContentConfigFile.isFile() && tardisContentConfigFile.canRead()) {
            // Read the tardis content configuration from file
            TardisContentMessage tardisContentMessage = MessageFactory.getMessage(TardisContentMessage.class,
                     tardisContentConfigFile);

            // Copy the content in the background
            String[] paths = tardisContentMessage.getPaths().toArray(new String[tardisContentMessage.getPaths()
                     .size()]);
            // A fresh task is created per click because an AsyncTask instance can be executed only
            // once. The copy runs off the main thread.
            new CopyTask(context).execute(paths);
            updated = true;
         }
         else {
            Log.i(TAG,
                     "Tardis content config file is not there: File path = "
                              + tardisContentConfigFile.getAbsolutePath());
         }
      }
      return updated;
   }

   /**
    * Check if valid tardis configuration
    *
    * @return true, if successful
    * @throws Exception
    *            the exception
    */
   private boolean checkTardisKeyConfig() throws Exception {
      // Get the locale at run time
      Locale locale = Locale.getDefault();

      // Read for the configuration for tardis content
      TardisKeyMessage tardisKeyMessage = MessageFactory.getMessage(TardisKeyMessage.class,
               pathHelper.getTardisKeyConfigFile(tardisKeyDetector.getTardisKeyMountPath()));

      // Both conditions are required. The mode must equal "update-content" exactly
      // (case-sensitive), and the current locale string must be listed. Putting the literal first
      // makes a null mode yield false.
      return "update-content".equals(tardisKeyMessage.getMode()) && tardisKeyMessage.getLocales()
               .contains(locale.toString());
   }

   /**
    * Show alert on error.
    *
    * @param context
    *           the context
    * @param messageId
    *           the messageId
    */
   private void showAlert(Context context,
            int messageId) {
      // The dialog is not cancelable, so only the OK button closes it.
      AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(false)
               .setTitle(context.getString(R.string.app_name))
               .setMessage(context.getString(messageId))
               .setNeutralButton(context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog,
                                    int which) {
                              dialog.cancel();
                           }
                        })
               .create();

      alertDialog.show();
   }

   /**
    * The Class CopyTask.
    */
   private class CopyTask extends AsyncTask<String, Void, Boolean> {

      /** The progress dialog. */
      private final ProgressDialog progressDialog;

      /** The context. */
      private final Context context;

      /**
       * Instantiates a new copy task.
       *
       * @param context
       *           the context
       */
      public CopyTask(Context context) {
         this.context = context;
         // The dialog is built here, on the UI thread, since the task is constructed from the
         // click handler.
         progressDialog = new ProgressDialog(context);
         progressDialog.setMessage(context.getString(R.string.tardis_key_copy));
         progressDialog.setCanceledOnTouchOutside(false);
      }

      @Override
      protected void onPreExecute() {
         progressDialog.show();
      }

      @Override
      protected Boolean doInBackground(String... paths) {
         // Starting at true means an empty path list counts as success and opens the page flipper.
         boolean success = true;
         String tardisMountPath = tardisKeyDetector.getTardisKeyMountPath();
         for (String path : paths) {
            // Only the file name is kept. Two paths with the same name in different folders map to
            // the same destination, and the later copy replaces the earlier one.
            String name = FilenameUtils.getName(path);

            // Destination file in the deployed directory
            File deployment = new File(pathHelper.getDeployedDir(),
                     name);

            try {
               Log.i(TAG,
                        "Copying file = " + name);
               Files.copy(pathHelper.getTardisContentFile(tardisMountPath,
                        path),
                        deployment);
               success = true;
            }

            catch (IOException e) {
               success = false;
               Log.e(TAG,
                        "Tardis key exception",
                        e);
               // The first IOException stops the loop. Files already copied stay in the deployed
               // directory.
               break;
            }
         }

         return success;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         // The activity may be gone when the copy finishes. In that case everything below,
         // including dismissing the progress dialog, is skipped.
         if (getActivity() != null) {
            progressDialog.dismiss();
            if (result) {
               // This uses the context captured at construction, not the current activity.
               PageflipperActivity.start(context);
               getActivity().finish();
            }
            else {
               // A copy failure is reported with the not-attached message.
               showAlert(context,
                        R.string.tardis_key_not_attached);
            }
         }
      }
   }
}
