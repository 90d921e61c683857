/*
 * Immutable key holding one media id; MediaLocalHome.findByPrimaryKey reads it to fetch that
 * media's data.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Chave de um media.
 */
public class MediaPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Short mediaId;

	public MediaPK(Short mediaId) {
		this.mediaId = mediaId;
	}

	public Short getMediaId() {
		return mediaId;
	}
}
