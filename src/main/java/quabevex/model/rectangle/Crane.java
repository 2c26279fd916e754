/*
 * Models a crane hook that can carry one box and that switches between locked, unlocked and
 * blocked states. Its rectangle hangs from the hang point: one unit wide on each side and reaching
 * up to the level's crane height. The apply methods carry out actions: a move shifts the hook and
 * any carried box together, a hang or an unhang attaches or detaches a box while locking or
 * unlocking, and a switch clears the block. A crane must be locked while carrying a box before a
 * switch.
 */
package quabevex.model.rectangle;

import mstools.coords.Vector2Z;

import quabevex.model.Level;
import quabevex.model.action.ActionHang;
import quabevex.model.action.ActionLock;
import quabevex.model.action.ActionMove;
import quabevex.model.action.ActionSwitch;
import quabevex.model.action.ActionUnhang;
import quabevex.model.action.ActionUnlock;
import quabevex.model.rectangle.box.Box;

public class Crane extends Rectangle {

	private Vector2Z hook;
	private Box box;
	private boolean isLocked;
	private boolean isBlocked;
	
	public Crane(Level model, Vector2Z position, Box box) {
		super(model);
		this.hook = position; 
		this.box = box;
		// A crane created with a box starts locked; an empty crane starts unlocked.
		isLocked = (box != null);
		isBlocked = false;
	}
	

	@Override
	protected Vector2Z getCenter() {
		return getHangPoint();
	}
	
	@Override
	protected long getLShift() {
		return model.getUnit();
	}

	@Override
	protected long getRShift() {
		return model.getUnit();
	}

	/**
	 * Chosen so that the top edge always equals the crane height, whatever the hook's y.
	 */
	@Override
	protected long getTShift() {
		return model.getCraneHeight()-getHangPoint().getY();
	}

	@Override
	protected long getBShift() {
		return 0L;
	}

	public Vector2Z getHangPoint() {
		return hook;
	}
	
	/**
	 * The hook may rise no higher than two units below the crane height.
	 */
	public long getMaxHeight() {
		return model.getCraneHeight()-2*model.getUnit();
	}

	public Box getBox() {
		return box;
	}
	
	public boolean hasHang() {
		return (box != null);
	}
	
	public boolean isLocked() {
		return isLocked;
	}
	
	public boolean isBlocked() {
		return isBlocked;
	}
	
	public void setBlocked() {
		isBlocked = true;
	}
	
	/**
	 * Locking or unlocking needs a carried box and the opposite lock state; both also clear the
	 * block.
	 */
	private void lock() {
		if ( !hasHang() ) {
			throw new IllegalStateException();
		}
		if ( isLocked() ) {
			throw new IllegalStateException();
		}
		isLocked = true;
		isBlocked = false;
	}
	
	private void unlock() {
		if ( !hasHang() ) {
			throw new IllegalStateException();
		}
		if ( !isLocked() ) {
			throw new IllegalStateException();
		}
		isLocked = false;
		isBlocked = false;
	}
	
	@Override
	public boolean isCorrect() {
		Vector2Z pos = getHangPoint();
		if ( super.isCorrect() == false ) {
			return false;
		}
		if ( pos.getY() > getMaxHeight() ) {
			return false;
		}
		if ( hasHang() ) {
			return getBox().isCorrect();
		}
		return true;
	}
	
	/**
	 * Moving needs an unlocked, unblocked crane; any carried box is shifted by the same vector, so
	 * hook and box stay aligned.
	 */
	public void applyMove(ActionMove action) {
		if ( isLocked() ) {
			throw new IllegalStateException("Moving locked crane.");
		}
		if ( isBlocked() ) {
			throw new IllegalStateException("Moving blocked crane.");
		}
		Vector2Z shift = action.getShift();
		hook = hook.add(shift);
		if ( hasHang() ) {
			box.shiftPosition(shift);
		}
	}

	public void applyHang(ActionHang action) {
		if ( hasHang() ) {
			throw new IllegalStateException("Has hang.");
		}
		box = action.getBox();
		box.setHanged(this);
		lock();
	}

	public void applyUnhang(ActionUnhang action) { 
		if ( !hasHang() ) {
			throw new IllegalStateException("Has no hang.");
		}
		if ( box != action.getBox() ) {
			throw new IllegalStateException("Wrong box.");
		}
		if ( box.getCrane() != this ) {
			throw new IllegalStateException("Other crane.");
		}
		// Unlock must come before the box is cleared, because unlock throws when the crane has no
		// box.
		unlock();
		box.setHanged(null);
		box = null;
	}

	public void applyLock(ActionLock action) {
		if ( !hasHang() ) {
			throw new IllegalStateException();
		}
		lock();
	}

	public void applyUnlock(ActionUnlock action) {
		if ( !hasHang() ) {
			throw new IllegalStateException();
		}
		unlock();
	}

	/**
	 * Refused only when a box hangs unlocked; otherwise it just clears the blocked flag.
	 */
	public void applySwitch(ActionSwitch action) {
		if ( hasHang() && !isLocked() ) {
			throw new IllegalStateException();
		}
		isBlocked = false;
	}
	
}
