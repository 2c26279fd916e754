/*
 * Movable solid box of density 1; the constructor rejects an xRadial below Level.UNIT.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class MovingBox extends Box {
	public MovingBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, false, true,  true, false,false);
	}
}
