/*
 * Message carrying a mode string and a collection of locales, both stored as passed, under the
 * fixed type "tardis_key_manifest" that getType returns.
 */
package com.amazon.kor.demo.message.tardiskey;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

public class TardisKeyMessage extends AbstractMessage {

	@Expose private final String type = "tardis_key_manifest";

	@Expose private final String mode;
	@Expose private final Collection<String> locales;
	
	public TardisKeyMessage(String mode, Collection<String> locales) {
		this.mode = mode;
		this.locales = locales;
	}

	@Override
	public String getType() {
		return type;
	}


	public String getMode() {
		return mode;
	}

	public Collection<String> getLocales() {
		return locales;
	}

	
}


// EOF
