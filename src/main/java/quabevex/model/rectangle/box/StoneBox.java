/*
 * Movable solid dense box, so getDensity gives 16 and weighs sixteen times more.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public class StoneBox extends Box {
	public StoneBox(Level model, Vector2Z position, long xRadial, long yRadial) {
		super(model, position, xRadial, yRadial, false, true,  true, false,true);
	}
}
