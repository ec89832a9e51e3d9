/*
 * Carries login credentials and a domain from the server to the device, and hands them to
 * LoginRegistrationService when handled. Gson includes only the @Expose fields when it is built to
 * exclude unannotated ones, and it skips static fields such as the topic.
 */
package com.amazon.kor.demo.message.registration;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kor.demo.message.Server2DeviceAbstractMessage;
import com.amazon.kor.demo.service.LoginRegistrationService;
import com.google.gson.annotations.Expose;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper=true)
public class LoginRegistrationManifest extends Server2DeviceAbstractMessage {

	/**
	 * Shared by every instance and read through the static getTopic, not from a message.
	 */
	private final static String topic = "TARDIS.REGISTRATION";
	
	private static final String TAG = "LoginRegistrationManifest";
	
	public static String getTopic() {
		return topic;
	}

	/**
	 * Fixed discriminator that is serialized with each message.
	 */
	@Expose private final String type = "login_registration";
	@Expose private final String username;
	@Expose private final String password;
	@Expose private final String domain;

	public LoginRegistrationManifest(String username, String password, String domain) {
		this.username = username;
		this.password = password;
		this.domain = domain;
	}

	@Override
	public void handleMessage(Context context) {
		// The log line names the user and domain but leaves the password out.
		Log.i(TAG, String.format("Handling Message: Username: %s, Domain: %s", username, domain));
		/* delegate to the login registration service for handling */
		Intent intent = new Intent(context, LoginRegistrationService.class);
		/* pass the necessary items to the login registration service */
		intent.putExtra("username",username);
		// The service receives the three values under these string keys.
		intent.putExtra("password",password);
		intent.putExtra("domain",domain);
		/* execute the delegation */
		context.startService(intent);
	}
}


// EOF
