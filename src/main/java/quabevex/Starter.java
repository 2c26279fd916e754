/*
 * Entry point that builds the main game window and runs it.
 */
package quabevex;

import quabevex.gui.MainFrame;

public class Starter {

	public static void main(String[] args) {
		MainFrame frame = new MainFrame();
		frame.runFrame();
	}

}
