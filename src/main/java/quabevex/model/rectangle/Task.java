/*
 * A target rectangle that a box must fill exactly, counting only when that box is marked as a
 * target.
 */
package quabevex.model.rectangle;

import mstools.coords.Vector2Z;

import quabevex.model.Level;
import quabevex.model.rectangle.box.Box;

public class Task extends Rectangle {

	protected final Vector2Z position;
	protected final long width;
	protected final long height;

	
	public Task(Level model, Vector2Z position, long width, long height) {
		super(model);
		// The given position is the lower-left corner and is moved to the center; for example,
		// (0,0) with width 2 and height 3 gives center (2,3), so x runs 0..4 and y runs 0..6.
		this.position = position.add(new Vector2Z(width, height));
		this.width = width;
		this.height = height;
	}

	@Override
	public Vector2Z getCenter() {
		return position;
	}
	
	@Override
	public long getLShift() {
		return width;
	}
	
	@Override
	public long getRShift() {
		return width;
	}
	
	@Override
	public long getTShift() {
		return height;
	}
	
	@Override
	public long getBShift() {
		return height;
	}


	public boolean satisfies(Box box) {
		return this.samePlace(box) && box.isTarget();
	}
	
}
