/*
 * Read-only access to the reset_settings table. getResetSettings fetches its rows through
 * AbstractDao and turns each one into a DeviceSettingMetadata built from seven string columns. The
 * getContentFileUri pair builds the table URI and the item URIs for reset_settings.
 */
package com.amazon.kor.demo.provider.dao;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.kor.demo.model.DeviceSettingMetadata;

import java.util.Collection;

public class ResetSettingsDao extends AbstractDao {

	public ResetSettingsDao(ContentResolver contentResolver) {
		super(contentResolver);
	}

	public Uri getContentFileUri() {
		return getTableUri("reset_settings");
	}

	/**
	 * Item URI under reset_settings for the given id.
	 */
	public Uri getContentFileUri(String id) {
		return getItemUri("reset_settings", id);
	}

	public Collection<DeviceSettingMetadata> getResetSettings() {
		Uri uri = getContentFileUri();
		GetDataObjectCallback<DeviceSettingMetadata> getDataObjectCallback = new GetResetSettingsCallback();
		return getDataObjects(uri, getDataObjectCallback);
	}

	/**
	 * The projection and the mapping use the same literal column names, so renaming a column means
	 * changing both lists.
	 */
	private class GetResetSettingsCallback extends GetDataObjectCallback<DeviceSettingMetadata> {

		@Override
		public String[] getColumnList() {
			return new String[] {
				"id",
				"class",
				"method",
				"proxy_object",
				"parameter_types",
				"parameter_values",
				"description"
			};
		}

		/**
		 * Every value, parameter_types and parameter_values included, is passed on as a raw
		 * string, and DeviceSettingMetadata receives them in projection order.
		 */
		@Override
		public DeviceSettingMetadata getObjectFromCursor(Cursor cursor) {
			String id = getString(cursor, "id");
			String classType = getString(cursor, "class");
			String classMethod = getString(cursor, "method");
			String proxyObject = getString(cursor, "proxy_object");
			String parameterTypes = getString(cursor, "parameter_types");
			String parameterValues = getString(cursor, "parameter_values");
			String description = getString(cursor, "description");
			DeviceSettingMetadata metaData = new DeviceSettingMetadata(id, classType, classMethod, proxyObject, parameterTypes, parameterValues, description);
			return metaData;
		}

	}

}
