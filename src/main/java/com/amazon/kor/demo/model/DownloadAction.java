/*
 * Pairs a download id with the class name of a handler that is built on demand. Lombok's @NonNull
 * makes the constructor reject null arguments with a NullPointerException.
 */
package com.amazon.kor.demo.model;

import com.amazon.kor.demo.utilities.IDownloadHandler;

import lombok.NonNull;

public class DownloadAction {

	@NonNull
	private final Long downloadId;
	@NonNull
	private final String callbackAction;
	
	public DownloadAction(@NonNull Long downloadId, @NonNull String callbackAction) {
		this.downloadId = downloadId;
		this.callbackAction = callbackAction;
	}

	@NonNull
	public Long getDownloadId() {
		return downloadId;
	}

	@NonNull
	public String getCallbackAction() {
		return callbackAction;
	}
	
	/**
	 * Loads callbackAction by name and makes a new instance through its no-argument constructor on
	 * every call. A missing class, a class that is not an IDownloadHandler, or one that cannot be
	 * instantiated prints a stack trace and yields null.
	 */
	public IDownloadHandler getDownloadHandler() {
		try {
			Class<?> clazz = Class.forName(callbackAction);
			Class<? extends IDownloadHandler> downloadHandlerClass = clazz.asSubclass(IDownloadHandler.class);
			return downloadHandlerClass.newInstance();
		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
