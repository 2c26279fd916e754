/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main window with its dialogs and screenshots.
 */
public class GeneralFrame extends JFrame {

	public GeneralFrame(String title) {
		super(title);
	}

	/** Shows the window, then calls onRun(). */
	public void runFrame() {
		setLocationRelativeTo(null);
		setVisible(true);
		onRun();
	}

	protected void onRun() {
	}

	/** Closes the window and ends the program. */
	public void stopFrame() {
		dispose();
		System.exit(0);
	}

	/** @return true when the answer is Yes */
	public boolean showBooleanDialog(String title, String message) {
		return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION)
				== JOptionPane.YES_OPTION;
	}

	public void showErrorDialog(String title, String message) {
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** Saves what the window shows as a PNG file in the working directory. */
	public void screenShot() {
		File file = new File("screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".png");
		try {
			ImageIO.write(new Robot().createScreenCapture(new Rectangle(getLocationOnScreen(), getSize())), "png", file);
		} catch (AWTException | IOException ex) {
			ex.printStackTrace(System.out);
		}
	}
}
