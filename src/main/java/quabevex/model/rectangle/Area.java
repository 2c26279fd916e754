/*
 * Describes the playing field: a rectangle with its bottom fixed at 0, holding the boxes and
 * cranes placed in it. Boxes and cranes are kept in their own lists and also in one shared
 * rectangle list, which is used for collision checks. The lookup methods search the boxes for the
 * one nearest a point along the same row of hang points.
 */
package quabevex.model.rectangle;

import java.util.LinkedList;
import java.util.List;

import mstools.coords.Vector2Z;

import quabevex.model.rectangle.box.Box;

public class Area  {
	
	private final long top;
	private final long left, right;
	private final List<Rectangle> rectangles;
	private final List<Box> boxes;
	private final List<Crane> cranes;

	public Area(long left, long top, long right) {
		
		this.left = left;
		this.top = top;
		this.right = right;
		
		rectangles = new LinkedList<>();
		boxes = new LinkedList<>();
		cranes = new LinkedList<>();
	}

	/**
	 * Relies on Rectangle.colides returning false for the same object, so an element already in
	 * the list does not collide with itself.
	 */
	public boolean colides(Rectangle rec1) {
		for ( Rectangle rec2 : rectangles ) {
			if ( rec2.colides(rec1) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bounds are inclusive on all four sides, so points on the border count as inside.
	 */
	public boolean isInside(Vector2Z other) {
		return other.getX() >= getL() && other.getX() <= getR() &&
				other.getY() <= getT() && other.getY() >= getB();
	}
	
	/**
	 * Checking the two opposite corners is enough for an axis-aligned rectangle.
	 */
	public boolean isInside(Rectangle rectangle) {
		return isInside(rectangle.getLT()) && isInside(rectangle.getRB());
	}

	/**
	 * The crane is stored before the check and stays stored even when true (a collision) is
	 * returned.
	 */
	public boolean addCrane(Crane crane) {
		cranes.add(crane);
		rectangles.add(crane);
		if ( colides(crane) ) {
			return true;
		}
		return false;
	}

	public boolean addBox(Box box) {
		boxes.add(box);
		rectangles.add(box);
		if ( colides(box) ) {
			return true;
		}
		return false;
	}
	
	public List<Box> getBoxes() {
		return boxes;
	}
	
	public List<Crane> getCranes() {
		return cranes;
	}

	public long getT() {
		return top;
	}
	
	public long getB() {
		return 0L;
	}
	
	public long getL() {
		return left;
	}
	
	public long getR() {
		return right;
	}

	public Vector2Z getLT() {
		return new Vector2Z(getL(), getT());
	}

	public Vector2Z getRT() {
		return new Vector2Z(getR(), getT());
	}

	public Vector2Z getLB() {
		return new Vector2Z(getL(), getB());
	}

	public Vector2Z getRB() {
		return new Vector2Z(getR(), getB());
	}

	/**
	 * Nearest solid box whose hang point is on the same row and at or left of the point; for
	 * example, with hang points at x 1 and 4 and a query at x 5, the box at 4 wins at distance 1.
	 */
	public Box getBoxUL(Vector2Z other) {
		long minDist = Long.MAX_VALUE;
		Box result = null;
		for ( Box box : getBoxes() ) {
			if ( !box.isSolid() ) {
				continue;
			}
			if ( box.getHangPoint().getY() != other.getY()) {
				continue;
			}
			if ( box.getHangPoint().getX() > other.getX()) {
				continue;
			}
			long dist = other.getX()-box.getHangPoint().getX();
			if ( dist < minDist ) {
				result = box;
				minDist = dist;
			}
		}
		return result;
	}

	/**
	 * Mirror of getBoxUL: looks only at hang points at or right of the point.
	 */
	public Box getBoxUR(Vector2Z other) {
		long minDist = Long.MAX_VALUE;
		Box result = null;
		for ( Box box : getBoxes() ) {
			if ( !box.isSolid() ) {
				continue;
			}
			if ( box.getHangPoint().getY() != other.getY()) {
				continue;
			}
			if ( box.getHangPoint().getX() < other.getX()) {
				continue;
			}
			long dist = box.getHangPoint().getX()-other.getX();
			if ( dist < minDist ) {
				result = box;
				minDist = dist;
			}
		}
		return result;
	}

	/**
	 * Considers only movable boxes on the same row, on either side; ties keep the first box found
	 * because the comparison is strict.
	 */
	public Box getBoxU(Vector2Z pos) {
		long minDist = Long.MAX_VALUE;
		Box result = null;
		for ( Box box : getBoxes() ) {
			if ( !box.isMovable() ) {
				continue;
			}
			if ( box.getHangPoint().getY() != pos.getY()) {
				continue;
			}
			long dist = pos.dist(box.getHangPoint());
			if ( dist < minDist ) {
				result = box;
				minDist = dist;
			}
		}
		return result;
	}

}
