/* Replacement of the mstools library, written from the game's callers. */
package mstools.input;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The keys held now, and the strokes since the input was last updated.
 */
public class Keyboard {

	private final Set<Integer> held = new HashSet<>();
	private List<Integer> strokes = new ArrayList<>();

	/** True while the key is held, or when it was stroked since the last update. */
	public synchronized boolean isPressed(int keyCode) {
		return held.contains(keyCode) || strokes.contains(keyCode);
	}

	synchronized void press(int keyCode) {
		// Repeated presses of a held key are no new stroke.
		if (held.add(keyCode)) {
			strokes.add(keyCode);
		}
	}

	synchronized void release(int keyCode) {
		held.remove(keyCode);
	}

	synchronized List<Integer> takeStrokes() {
		List<Integer> result = strokes;
		strokes = new ArrayList<>();
		return result;
	}
}
