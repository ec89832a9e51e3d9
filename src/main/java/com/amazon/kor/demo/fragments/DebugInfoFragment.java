/*
 * Debug screen that fills text fields with the serial number, app version, OS release and
 * incremental build, MAP registration state, default locale, and the time of the most recent
 * stored content bundle. Country of residence is fetched off the UI thread by an AsyncTask. The
 * task asks the customer attribute store for the primary account's COR and appends the result to
 * the label once it is done.
 */
package com.amazon.kor.demo.fragments;

import android.content.ContentResolver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.kor.demo.R;
import com.amazon.kor.demo.model.ContentBundle;
import com.amazon.kor.demo.provider.dao.ContentBundleDao;
import com.amazon.kor.demo.utilities.VersionUtility;

import java.util.concurrent.TimeUnit;

public abstract class DebugInfoFragment extends AbstractDemoScreenFragment {
       private static String TAG = "DebugInfoFragment";
	   private View rootView;

       @Override
       public View onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState) {
           rootView = inflater.inflate(R.layout.debug_information, container,
                   false);
           
           TextView dsn = (TextView) rootView.findViewById(R.id.debug_information_dsn);
           TextView appVersion = (TextView) rootView.findViewById(R.id.debug_information_app_version);
           TextView systemVersion = (TextView) rootView.findViewById(R.id.debug_information_system_version);
           TextView registrationState = (TextView) rootView.findViewById(R.id.debug_information_registration_state);
           TextView language = (TextView) rootView.findViewById(R.id.debug_information_language);
           TextView cor = (TextView) rootView.findViewById(R.id.debug_information_cor);
           TextView lastMessageReceived = (TextView) rootView.findViewById(R.id.debug_information_last_message_received);

           TextView build = (TextView) rootView.findViewById(R.id.debug_information_build);
           
           
           dsn.setText("DSN: " + android.os.Build.SERIAL);
           String appVersionString = new VersionUtility(getActivity()).getAppVersion();
           // VersionUtility can return null; the field then shows ERROR instead of being blank.
           if (appVersionString == null) {
               appVersionString = "ERROR";
           }
           appVersion.setText(appVersionString);
           systemVersion.setText("System Software Version: " + android.os.Build.VERSION.RELEASE);
           MAPAccountManager mapManager = new MAPAccountManager(getActivity());
           registrationState.setText("Registration State: " +
        		   (mapManager.isDeviceRegistered() ? "Device is registered" : "Device is not registered"));
           language.setText("Locale: " + java.util.Locale.getDefault().toString());
           // Only the label prefix is set now. CORPopulatingTask appends the value later, so this
           // text must not be replaced before the task finishes.
           cor.setText("Country of Residence: ");
           new CORPopulatingTask().execute();
           lastMessageReceived.setText("Last Message Received: " + queryForLastMessageReceived()); 
           build.setText("Build: "+android.os.Build.VERSION.INCREMENTAL);
           
           return rootView;
       }
       
       /**
        * Inner class that reads the fragment's rootView field, which onCreateView sets before
        * starting the task.
        */
       private class CORPopulatingTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			return getCOR();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			TextView cor = (TextView) rootView.findViewById(R.id.debug_information_cor);
			Log.i(TAG, "Appending COR in the TextView to ");
			// Appends to the current label text, keeping the prefix set in onCreateView; the value
			// is empty if the lookup failed.
			if(null != cor && null != cor.getText()) {
				String existingResultText = cor.getText().toString();
				cor.setText(existingResultText + result);
			}
		}
		
		private String getCOR() {
			MAPAccountManager mapManager = new MAPAccountManager(getActivity());
			String preferredAccount = mapManager.getPrimaryAccount();
			MAPFuture<Bundle> future = CustomerAttributeStore.getInstance(getActivity()).getAttribute(preferredAccount, "COR", null);
			long timeWillingToWaitInSeconds = 5;
			String cor = "";
			// Blocks the background thread for at most 5 seconds on the future; a timeout or any
			// other failure is logged and leaves cor as an empty string.
			try {
				cor = CustomerAttributeStore.getValueOrAttributeDefault(future.get(timeWillingToWaitInSeconds, TimeUnit.SECONDS));
			} catch (Exception e) {
				Log.e(TAG, "Unexpected Error occured while getting the COR from identity",e);
			}
			return cor;
		}
	}
       
       private String queryForLastMessageReceived() {
    	   ContentResolver resolver = getActivity().getContentResolver();
    	   ContentBundleDao dao = new ContentBundleDao(resolver);
    	   ContentBundle bundle = dao.getMostRecentContentBundle();
    	   // Formats the newest bundle's received time with toString(), or shows fixed text when
    	   // the DAO returns null.
    	   return bundle != null ? bundle.getReceivedOn().getTime().toString()
    			   : "No messages received";
       }
}
