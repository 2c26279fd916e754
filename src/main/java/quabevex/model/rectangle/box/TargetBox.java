/*
 * Movable solid box flagged as a target; it is the only subclass with isTarget set.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class TargetBox extends Box{
	public TargetBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, true, true,  true, false, false);
	}
}
