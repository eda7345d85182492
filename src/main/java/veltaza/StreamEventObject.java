package veltaza;

import java.io.InputStream;
import java.util.EventObject;

/**
 * Asks a stream listener for a file: the dictionary sets the file name, the listener reads it and
 * hands back the stream to read from.
 */
public class StreamEventObject extends EventObject {
	private String fileName;
	/**
	 * Stays null until a listener sets it; the dictionary wraps whatever stream is set here.
	 */
	private InputStream stream;

	public StreamEventObject(Object source) {
		super(source);
	}

	public String getFileName() {
		return fileName;
	}

	public InputStream getStream() {
		return stream;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStream(InputStream stream) {
		this.stream = stream;
	}
}
