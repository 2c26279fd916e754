/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui.dialog;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File chooser offering the files with the given extensions.
 */
public abstract class FileDialog {

	protected abstract List<String> getExts();

	protected abstract String getDescr();

	private JFileChooser createChooser() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(getDescr(), getExts().toArray(new String[0])));
		return chooser;
	}

	/** @return the chosen file, null when cancelled */
	public File askForOpen(Component parent) {
		JFileChooser chooser = createChooser();
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** @return the chosen file, null when cancelled */
	public File askForSave(Component parent) {
		JFileChooser chooser = createChooser();
		return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
