/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui;

import javax.swing.JDialog;

/**
 * Modal dialog of a GeneralFrame.
 */
public class GeneralDialog extends JDialog {

	public GeneralDialog(GeneralFrame owner, String title) {
		super(owner, title, true);
	}

	/** Shows the dialog and returns when it is closed. */
	public void runDialog() {
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
