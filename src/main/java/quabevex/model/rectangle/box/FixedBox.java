/*
 * Solid and fixed but not movable, so it interacts yet never stabilises.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class FixedBox extends Box {
	public FixedBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, false, false, true, true, false);
	}
}
