package veltaza;

/**
 * Base of the dictionaries that log in to a source: the URL of the database or server, the user and
 * the password.
 */
public abstract class LoginDictionary extends Dictionary {
	/**
	 * These start as empty strings, not null, but the setters store any value, including null.
	 */
	private String url = new String();
	private String user = new String();
	private String password = new String();

	public String getPassword() {
		return password;
	}

	public String getURL() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
