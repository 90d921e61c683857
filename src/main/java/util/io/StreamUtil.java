package util.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers: reading a stream into text, copying it to another stream or to a file.
 */
public class StreamUtil {

	/**
	 * Writes all the content of the stream to the file, replacing it if it exists. The input
	 * stream is left open.
	 */
	public static void createFileFormInputStream(InputStream inputStream, String fileName) throws IOException {
		try (OutputStream outputStream = new FileOutputStream(fileName)) {
			inputStream.transferTo(outputStream);
		}
	}

	/**
	 * Reads the whole stream as UTF-8 text.
	 */
	public static String readStream(InputStream inputStream) throws IOException {
		return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Copies the input stream to the output stream and flushes it. With close set, both streams
	 * are closed at the end.
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream, boolean close) throws IOException {
		try {
			inputStream.transferTo(outputStream);
			outputStream.flush();
		} finally {
			if (close) {
				inputStream.close();
				outputStream.close();
			}
		}
	}
}
