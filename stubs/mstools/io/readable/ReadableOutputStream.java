/* Replacement of the mstools library, written from the game's callers. */
package mstools.io.readable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes line-based text whose tokens are separated by blanks, as ReadableInputStream reads it.
 */
public class ReadableOutputStream {

	private final Writer writer;

	public ReadableOutputStream(OutputStream output) {
		writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
	}

	public void startLine(String word) throws IOException {
		writer.write(word);
	}

	public void writeLong(long value) throws IOException {
		writer.write(" " + value);
	}

	public void writeBool(boolean value) throws IOException {
		writer.write(" " + value);
	}

	public void endLine() throws IOException {
		writer.write("\n");
	}

	public void writeLn(String word) throws IOException {
		startLine(word);
		endLine();
	}

	public void writeIntLn(String word, int value) throws IOException {
		writeLongLn(word, value);
	}

	public void writeLongLn(String word, long value) throws IOException {
		startLine(word);
		writeLong(value);
		endLine();
	}

	public void writeBoolLn(String word, boolean value) throws IOException {
		startLine(word);
		writeBool(value);
		endLine();
	}

	public void close() throws IOException {
		writer.close();
	}
}
