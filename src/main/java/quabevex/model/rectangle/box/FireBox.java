/*
 * Fixed but not solid, so interacts() and stabilises() both return false for it.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class FireBox extends Box {
	public FireBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, false, false,  false, true, false);
	}
}
