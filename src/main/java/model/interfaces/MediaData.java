/*
 * Mutable serializable record of a media entry, holding its Short id and its name; MediaLocal
 * wraps one of these and reads both fields through its getters.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Media (tabela dif.media).
 */
public class MediaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short mediaId;
	private String name;

	public Short getMediaId() {
		return mediaId;
	}

	public void setMediaId(Short mediaId) {
		this.mediaId = mediaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
