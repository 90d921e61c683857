package model.interfaces;

/**
 * Um media lido da base de dados de configuracao (MediaUtil).
 */
public class MediaLocal {

	private final MediaData data;

	public MediaLocal(MediaData data) {
		this.data = data;
	}

	public Short getMediaId() {
		return data.getMediaId();
	}

	public String getName() {
		return data.getName();
	}
}
