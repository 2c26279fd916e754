/*
 * Base for axis-aligned rectangles on the integer grid: each subclass supplies a center and four
 * distances from it, and the edges, corners, containment and collision tests all come from those.
 */
package quabevex.model.rectangle;

import mstools.coords.Vector2Z;

import quabevex.model.Level;

public abstract class Rectangle {

	protected final Level model;
	
	protected Rectangle(Level model) {
		this.model = model;
	}
	
	/**
	 * Valid only when the rectangle overlaps nothing in the area and lies fully within its bounds.
	 */
	public boolean isCorrect() {
		if ( model.getArea().colides(this) ) {
			return false;
		}
		if ( !model.getArea().isInside(this) ) {
			return false;
		}
		return true;
	}
	
	public boolean contains(Vector2Z pos) {
		return pos.getX() >= getL() && pos.getX() <= getR() &&
				pos.getY() <= getT() && pos.getY() >= getB();
	}

	/**
	 * Strict comparisons mean rectangles that only share an edge do not collide; for example,
	 * spans 0..2 and 2..4 give 2 > 2, which is false.
	 */
	public boolean colides(Rectangle other) {
		if ( other == this ) {
			return false;
		}
		return getR() > other.getL() && getL() < other.getR() &&
				getB() < other.getT() && getT() > other.getB(); 
	}
	
	public boolean samePlace(Rectangle rectangle) {
		return getL() == rectangle.getL() && getR() == rectangle.getR() &&
				getT() == rectangle.getT() && getB() == rectangle.getB();
	}
	
	protected abstract long getLShift();
	protected abstract long getRShift();
	protected abstract long getTShift();
	protected abstract long getBShift();
	protected abstract Vector2Z getCenter();
	
	/**
	 * Edges are the center shifted by each distance, so left and bottom subtract while right and
	 * top add.
	 */
	public long getL() {
		return getCenter().getX()-getLShift();
	}
	public long getR() {
		return getCenter().getX()+getRShift();
	}
	public long getT() {
		return getCenter().getY()+getTShift();
	}
	public long getB() {
		return getCenter().getY()-getBShift();
	}
	
	public Vector2Z getLT() {
		return new Vector2Z(getL(), getT());
	}
	
	public Vector2Z getRB() {
		return new Vector2Z(getR(), getB());
	}
	
	public Vector2Z getLB() {
		return new Vector2Z(getL(), getB());
	}
	
	public Vector2Z getRT() {
		return new Vector2Z(getR(), getT());
	}

	public Level getModel() {
		return model;
	}
}
