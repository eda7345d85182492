package veltaza;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * STAND-IN for the dictionary server that ServerDictionary talks to over DSTP; no such server can
 * be had here. It serves one dictionary, read from a .languages file and a translations file in
 * TextDictionary's single-file layout, on the loopback address, to any user. Start it with
 *
 *   java -cp target/classes:target/test-classes veltaza.DictionaryServer LANGUAGES TRANSLATIONS PORT
 */
public class DictionaryServer implements Runnable {

	private static final String SEPARATOR = String.valueOf(DSTP.SEPARATOR);

	private final ServerSocket server;
	private final Vector languages = new Vector();
	private final Vector translations = new Vector();
	// 0 without context columns, 1 with Component, 2 with Form and Component
	private final int contextColumns;
	private int sessions = 0;

	public DictionaryServer(String languageFileName, String translationFileName, int port) throws IOException {
		read(languageFileName, languages);
		read(translationFileName, translations);
		contextColumns = translations.isEmpty() ? 0 : Math.max(0, row(0).length - languages.size());
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public static void main(String[] args) throws IOException {
		DictionaryServer server = new DictionaryServer(args[0], args[1], Integer.parseInt(args[2]));
		System.out.println("Dictionary server on port " + server.getPort());
		while (true) {
			try { Thread.sleep(60000); } catch (InterruptedException e) { return; }
		}
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The sessions logged in and not yet logged out. */
	public synchronized int getSessions() {
		return sessions;
	}

	private static void read(String fileName, Vector rows) throws IOException {
		UnicodeInputStream stream = new UnicodeInputStream(new FileInputStream(fileName));
		try {
			String line;
			while ((line = stream.readUnicodeLine()) != null) rows.addElement(line.split("\t", -1));
		} finally {
			stream.close();
		}
	}

	private String[] row(int index) {
		return (String[])translations.elementAt(index);
	}

	public void run() {
		while (true) {
			try {
				final Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		int language = 0;
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (true) {
				// a message is UTF-8 ended by a zero byte, its fields separated by DSTP.SEPARATOR
				ByteArrayOutputStream message = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) > 0) message.write(b);
				if (b < 0) return;
				message.write(0);
				String[] fields = UTF8.utf8ToString(message.toByteArray()).split(SEPARATOR, -1);
				String command = fields[0] + (fields.length > 1 && (fields[0].equals(DSTP.GET) || fields[0].equals(DSTP.SET)) ? " " + fields[1] : "");
				int status = DSTP.OK;
				String value = "";
				if (command.equals(DSTP.LOGIN)) {
					synchronized (this) { sessions++; }
					value = String.valueOf(DSTP.USER_USER);
				} else if (command.equals(DSTP.OPEN)) {
					value = String.valueOf(contextColumns == 0 ? Dictionary.CC_FLAT : contextColumns == 1 ? Dictionary.CC_COMPONENT : Dictionary.CC_FULL);
				} else if (command.equals(DSTP.GET + " " + DSTP.LANGUAGECOUNT)) {
					value = String.valueOf(languages.size());
				} else if (command.equals(DSTP.GET + " " + DSTP.TRANSLATIONCOUNT)) {
					value = String.valueOf(translations.size());
				} else if (command.equals(DSTP.GET + " " + DSTP.LANGUAGEDATA)) {
					// the .languages fields in the order ServerDictionary reads them
					String[] l = (String[])languages.elementAt(Integer.parseInt(fields[2]));
					value = String.join(SEPARATOR, l[2], l[3], l[4], l[10], l[11], l[12], l[9], l[0], l[1], l[5], l[6],
						String.valueOf(Integer.parseInt(l[7]) & 1));
				} else if (command.equals(DSTP.SET + " " + DSTP.LANGUAGE)) {
					language = Integer.parseInt(fields[2]);
				} else if (command.equals(DSTP.TRANSLATE) || command.equals(DSTP.CONTEXT)) {
					value = translate(fields, language, command.equals(DSTP.CONTEXT));
				} else if (command.equals(DSTP.LOGOUT)) {
					synchronized (this) { sessions--; }
				} else {
					status = DSTP.INVALID_COMMAND;
				}
				out.write(UTF8.stringToUTF8(status + SEPARATOR + value));
				out.flush();
				if (command.equals(DSTP.LOGOUT)) return;
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try { socket.close(); } catch (IOException e) { }
		}
	}

	/** "1", separator and the translation of the active language; "0" when there is none. */
	private String translate(String[] fields, int language, boolean context) {
		for (int i = 0; i < translations.size(); i++) {
			String[] row = row(i);
			if (!row[0].equals(fields[1])) continue;
			if (context && contextColumns == 2 && !(row[1].equals(fields[2]) && row[2].equals(fields[3]))) continue;
			if (context && contextColumns == 1 && !row[1].equals(fields[3])) continue;
			String translation = language == 0 ? row[0] : (contextColumns + language < row.length ? row[contextColumns + language] : "");
			return translation.length() > 0 ? "1" + SEPARATOR + translation : "0";
		}
		return "0";
	}
}
