/*
 * Message whose serialized form holds the fixed type "tardis_content_manifest" and a collection of
 * paths, which the constructor stores as given.
 */
package com.amazon.kor.demo.message.tardiskey;

import com.amazon.kor.demo.message.AbstractMessage;
import com.google.gson.annotations.Expose;

import java.util.Collection;

public class TardisContentMessage extends AbstractMessage {

	@Expose private final String type = "tardis_content_manifest";

	@Expose private final Collection<String> paths;
	
	public TardisContentMessage(Collection<String> paths) {
		this.paths = paths;
	}

	@Override
	public String getType() {
		return type;
	}

	public Collection<String> getPaths() {
		return paths;
	}
}


// EOF
