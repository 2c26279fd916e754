/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui.panel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JEditorPane;

/**
 * Read-only HTML read from a classpath resource.
 */
public class HtmlHelpPanel extends JEditorPane {

	/**
	 * @param base prefix of the resource path
	 * @param resource the resource path
	 */
	public HtmlHelpPanel(String base, String resource) {
		super("text/html", "");
		setEditable(false);
		try (InputStream input = HtmlHelpPanel.class.getResourceAsStream(base + resource)) {
			setText(new String(input.readAllBytes(), StandardCharsets.UTF_8));
			setCaretPosition(0);
		} catch (IOException ex) {
			setText("Missing help " + base + resource);
		}
	}
}
