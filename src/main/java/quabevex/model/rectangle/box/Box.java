/*
 * Models a rectangular box kept by its center and half-sizes, with fixed flags that decide whether
 * it is a target, movable, solid, fixed or dense. A box tracks the crane it hangs from. The crane
 * lets interacts() and stabilises() treat a hanging box as present only while that crane is
 * locked. Weight comes from area and density in model units.
 */
package quabevex.model.rectangle.box;

import mstools.coords.Vector2Z;

import quabevex.model.Level;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Rectangle;

public class Box extends Rectangle {

	private final long hShift;
	private final long vShift;

	/**
	 * Center of the box, not a corner; it changes through setPosition and shiftPosition.
	 */
	private Vector2Z position;
	/**
	 * Null while the box is not hanging; isHanged() reads this field.
	 */
	private Crane crane;

	private final boolean isTarget;
	private final boolean isMovable;
	private final boolean isSolid;
	private final boolean isFixed;
	private final boolean isDense;

	// shifts are half the final size,
	// they give the length from center to sides
	public Box(Level model, Vector2Z position, long hShift, long vShift, boolean isTarget, boolean isMovable, boolean isSolid, boolean isFixed, boolean isDense) {
		super(model);
		// Movable boxes must be at least Level.UNIT wide from center to side; other boxes may be
		// smaller.
		if (isMovable && hShift < Level.UNIT) {
			throw new IllegalArgumentException("Too small.");
		}
		// The given position is the corner with the smallest coordinates, so the center is that
		// corner plus the shifts: corner (0,0) with shifts 5 and 3 gives center (5,3), width 10
		// and height 6.
		this.position = position.add(new Vector2Z(hShift, vShift));
		this.hShift = hShift;
		this.vShift = vShift;
		this.crane = null;
		this.isTarget = isTarget;
		this.isMovable = isMovable;
		this.isSolid = isSolid;
		this.isFixed = isFixed;
		this.isDense = isDense;
	}

	@Override
	public Vector2Z getCenter() {
		return position;
	}

	public final void setPosition(Vector2Z newPosition) {
		position = newPosition;
	}

	public final void shiftPosition(Vector2Z shift) {
		setPosition(getCenter().add(shift));
	}

	public final double getDiam() {
		return Math.sqrt(hShift * hShift + vShift * vShift);
	}

	@Override
	public final long getLShift() {
		return hShift;
	}

	@Override
	public final long getRShift() {
		return hShift;
	}

	@Override
	public final long getTShift() {
		return vShift;
	}

	@Override
	public final long getBShift() {
		return vShift;
	}

	public final long getWidth() {
		return getLShift() + getRShift();
	}

	public final long getHeight() {
		return getTShift() + getBShift();
	}

	public boolean isHanged() {
		return crane != null;
	}

	/**
	 * Hanging and unhanging must alternate: a crane can only be set on an unhanged box, and null
	 * only on a hanged one.
	 */
	public void setHanged(Crane crane) {
		if (isHanged() && crane != null) {
			throw new IllegalStateException("Hanging hanged");
		}
		if (!isHanged() && crane == null) {
			throw new IllegalStateException("Unhanging unhanged");
		}
		this.crane = crane;
	}

	public Vector2Z getHangPoint() {
		// Takes the x of the center and the y that getT() returns, so the point lies on the box's
		// vertical center line.
		return new Vector2Z(position.getX(), getT());
	}

	public long getWeight() {
		final long unit = getModel().getUnit();
		// Area in squared model units times density, with integer division: half-sizes of one unit
		// give 2*2*1 = 4, or 64 for a dense box.
		return 2 * hShift * 2 * vShift * getDensity() / unit / unit;
	}

	public Crane getCrane() {
		return crane;
	}

	public boolean interacts() {
		// A solid box counts only when it is free or its crane is locked.
		return isSolid() && (!isHanged() || getCrane().isLocked());
	}

	public boolean stabilises() {
		// Same rule as interacts(), but fixed boxes are left out.
		return isSolid() && (!isHanged() || getCrane().isLocked()) && !isFixed();
	}

	public int getDensity() {
		if (isDense()) {
			return 16;
		} else {
			return 1;
		}
	}
	
	public boolean isTarget() {
		return isTarget;
	}

	public boolean isMovable() {
		return isMovable;
	}

	public boolean isSolid() {
		return isSolid;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public boolean isDense() {
		return isDense;
	}
}
