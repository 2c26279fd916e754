/*
 * Solid but not movable, not fixed, not dense and not a target box.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class DeadBox extends Box {
	public DeadBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, false, false, true, false,false);
	}
}
