/* Replacement of the mstools library, written from the game's callers. */
package mstools.io.readable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Reads line-based text whose tokens are separated by blanks. Anything missing or malformed is an
 * IOException naming the line.
 */
public class ReadableInputStream {

	private final BufferedReader reader;
	private final Queue<String> tokens = new LinkedList<>();
	private int lineNumber = 0;

	public ReadableInputStream(InputStream input) {
		reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
	}

	/**
	 * Starts the next line that is not blank.
	 * @return its first token
	 */
	public String startLine() throws IOException {
		String line;
		do {
			line = reader.readLine();
			lineNumber++;
			if (line == null) {
				throw exception("Unexpected end of file.");
			}
		} while (line.isBlank());
		tokens.clear();
		tokens.addAll(Arrays.asList(line.trim().split("\\s+")));
		return tokens.remove();
	}

	/** Starts the next line, which must begin with the word. */
	public String startLine(String word) throws IOException {
		String first = startLine();
		if (!first.equals(word)) {
			throw exception("Expected " + word + " instead of " + first + ".");
		}
		return first;
	}

	private String readToken() throws IOException {
		if (tokens.isEmpty()) {
			throw exception("Missing value.");
		}
		return tokens.remove();
	}

	public long readLong() throws IOException {
		String token = readToken();
		try {
			return Long.parseLong(token);
		} catch (NumberFormatException ex) {
			throw exception("Not a number: " + token + ".");
		}
	}

	public boolean readBool() throws IOException {
		String token = readToken();
		if (!token.equals("true") && !token.equals("false")) {
			throw exception("Not a boolean: " + token + ".");
		}
		return token.equals("true");
	}

	/** Ends the current line, which must hold no more tokens. */
	public void endLine() throws IOException {
		if (!tokens.isEmpty()) {
			throw exception("Unexpected " + tokens.peek() + ".");
		}
	}

	/** Reads a line that is just the word. */
	public void readLn(String word) throws IOException {
		startLine(word);
		endLine();
	}

	/** Reads a line holding the word and an integer. */
	public int readIntLn(String word) throws IOException {
		startLine(word);
		long value = readLong();
		if (value != (int) value) {
			throw exception("Not an integer: " + value + ".");
		}
		endLine();
		return (int) value;
	}

	/** Reads a line holding the word and a boolean. */
	public boolean readBoolLn(String word) throws IOException {
		startLine(word);
		boolean value = readBool();
		endLine();
		return value;
	}

	public IOException exception(String message) {
		return new IOException("Line " + lineNumber + ": " + message);
	}

	public void close() throws IOException {
		reader.close();
	}
}
