/*
 * File chooser for game levels, restricted to the single "she" extension.
 */
package quabevex.gui;

import java.util.ArrayList;
import java.util.List;

import mstools.gui.dialog.FileDialog;

public class LevelDialog extends FileDialog {

	protected List<String> getExts() {
		List<String> result = new ArrayList<>(1);
		result.add("she");
		return result;
	}
	
	protected String getDescr() {
		return "Quabevex levels";
	}

}
