/*
 * Holds the current Level and the view zoom, and drives the selected crane with one SlideSim per
 * axis. User commands become Action objects applied to the model. Hang, unhang and crane switching
 * are ignored while either slide reports movement; undo instead stops both slides first. Each step
 * advances the horizontal slide and then the vertical one, unless no level is set or the crane is
 * blocked.
 */
package quabevex.sim;

import mstools.coords.Vector2D;
import mstools.coords.Vector2Z;
import mstools.simulation.Simulation;

import quabevex.model.Level;
import quabevex.model.action.Action;
import quabevex.model.action.ActionHang;
import quabevex.model.action.ActionLock;
import quabevex.model.action.ActionSwitch;
import quabevex.model.action.ActionUnhang;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class CraneSim extends Simulation {

	public static final double zoomSpeed = 0.1;
	public static final double minZoom = 0.002;
	public static final double maxZoom = 1;

	private final SlideSim hSlide, vSlide;

	private Level model;
	private double zoom = 0.02;

	public CraneSim() {
		hSlide = new HorSlideSim(this);
		vSlide = new VerSlideSim(this);
	}

	private void doStopMove() {
		hSlide.stop();
		vSlide.stop();
	}

	private boolean isMoving() {
		return hSlide.isMoving() || vSlide.isMoving();
	}

	/**
	 * Zoom is multiplicative: step 1 multiplies by e^0.1, so 0.02 becomes about 0.0221. Step -1
	 * undoes that unless the result hit the 0.002 or 1 bounds.
	 */
	public void zoom(double step) {
		zoom *= Math.exp(zoomSpeed * step);
		zoom = Math.min(zoom, maxZoom);
		zoom = Math.max(zoom, minZoom);
	}

	public void switchHang() {
		if (isMoving()) {
			return;
		}
		if (getSelCrane().hasHang()) {
			unhang();
		} else {
			hang();
		}
	}

	public void hang() {
		if (isMoving()) {
			return;
		}
		// Only a box found at the crane's hang point is considered.
		Box box = model.getArea().getBoxU(getSelCrane().getHangPoint());
		if (box == null) {
			return;
		}
		// Hangs only if the box's hang point lies within half a unit (integer division) of the
		// crane's.
		if (box.getHangPoint().dist(getSelCrane().getHangPoint()) <= model.getUnit() / 2) {
			Action hangAction = new ActionHang(getSelCrane(), box);
			if (!model.tryApply(hangAction)) {
			}
		}
	}

	public void unhang() {
		if (isMoving()) {
			return;
		}
		// The crane is locked before unhanging, so unhanging always starts from a locked crane.
		if (!getSelCrane().isLocked()) {
			Action lockAction = new ActionLock(getSelCrane());
			model.apply(lockAction);
		}

		Action unhangAction = new ActionUnhang(getSelCrane(), getSelCrane().getBox());
		model.tryApply(unhangAction);
	}

	public void switchCrane() {
		if (isMoving()) {
			return;
		}
		// Reset clears the leftover fractional shift, so the next crane starts with no carried
		// motion.
		hSlide.reset();
		vSlide.reset();
		// A crane left holding a box is locked before control passes to the next crane.
		if (getSelCrane().hasHang() && !getSelCrane().isLocked()) {
			Action lockAction = new ActionLock(getSelCrane());
			model.apply(lockAction);
		}
		
		Action action = new ActionSwitch(model.getSelCrane(), model.getNextCrane());
		model.apply(action);
	}
	
	public void undo() {
		// Motion is stopped before undoing, so no step continues on the restored state.
		doStopMove();
		model.undo();
	}

	public void setControl(Vector2D accVec, boolean slow) {
		hSlide.setControl(accVec.getX(), slow);
		vSlide.setControl(accVec.getY(), slow);
	}

	/**
	 * The view follows the hanging box when there is one, otherwise the crane's hang point.
	 */
	public Vector2Z getCenter() {
		if (getSelCrane().hasHang()) {
			return getSelCrane().getBox().getCenter();
		} else {
			return getSelCrane().getHangPoint();
		}
	}

	public double getScale() {
		return zoom * getGrid();
	}

	// getters-setters
	public Level getModel() {
		return model;
	}

	public long getGrid() {
		// Grid 1 stands in when no level is loaded, so getScale still works.
		if (getModel() == null) {
			return 1;
		} else {
			return getModel().getGrid();
		}
	}

	public void setModel(Level model) {
		this.model = model;
	}

	public Crane getSelCrane() {
		return model.getSelCrane();
	}

	/**
	 * A blocked crane halts all stepping. The total time is printed on each step that moves.
	 */
	protected void doStep() {
		if (getModel() == null) {
			return;
		}
		final Crane crane = getSelCrane();
		if (crane.isBlocked()) {
			return;
		}
		hSlide.makeStep();
		vSlide.makeStep();
		System.out.printf("step %f\n", getTotalTime());
	}
}
