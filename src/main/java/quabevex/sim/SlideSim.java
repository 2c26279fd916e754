/*
 * Moves the selected crane along one axis. Each makeStep turns the control value into a speed with
 * acceleration and limits. It rounds speed times time to a whole step and carries the fraction in
 * shift. When control is released it brakes so the crane stops exactly on a grid line. The move is
 * applied as an action after unlocking the crane if needed; a failed action resets the slide.
 */
package quabevex.sim;

import quabevex.model.Level;
import quabevex.model.action.Action;
import quabevex.model.action.ActionMove;
import quabevex.model.action.ActionUnlock;
import quabevex.model.rectangle.Crane;

public abstract class SlideSim {

	private final CraneSim mainSim;

	// speeds and acceleration are in grid units
	public static final double minSpeed = 1;
	public static final double maxSpeed = 700;
	public static final double acceleration = 130;

	private double control;
	private boolean slow;
	private double speed;
	private double shift;
	private boolean moving;

	public SlideSim(CraneSim mainSim) {
		this.mainSim = mainSim;
		control = 0;
		slow = false;
		speed = 0;
		shift = 0;
		moving = false;
	}

	protected void setControl(double control, boolean slow) {
		this.control = control;
		this.slow = slow;
	}

	protected void reset() {
		stop();
		shift = 0;
	}

	protected void stop() {
		speed = 0;
		moving = false;
	}

	protected final long getGrid() {
		return getModel().getGrid();
	}

	protected final Level getModel() {
		return mainSim.getModel();
	}

	protected final Crane getCrane() {
		return mainSim.getSelCrane();
	}

	protected final double getDTime() {
		return mainSim.getDTime();
	}

	protected abstract ActionMove getAction(long step);

	protected abstract long getPos();

	private void updateSpeed() {
		// With no control the speed is kept, so the crane coasts until braking, unless slow is
		// held, which stops it at once.
		if (Math.abs(control) < 1e-05) {
			if (slow) {
				stop();
			}
			return;
		}
		// Reversing direction drops the speed to zero first.
		if (speed * control <= 0) {
			speed = 0;
		}
		final long grid = getGrid();
		speed += control * acceleration * grid * getDTime();
		// Speed magnitude is held between 1 and 700 grid units: with grid 10, dt 0.01 and control
		// 1, a speed of 0 becomes 13.
		if (Math.abs(speed) < minSpeed * grid) {
			speed = Math.signum(speed) * minSpeed * grid;
		}
		if (Math.abs(speed) > maxSpeed * grid) {
			speed = Math.signum(speed) * maxSpeed * grid;
		}
	}

	private long cell(long pos) {
		long grid = getGrid();
		// Rounds down to a multiple of grid, also for negatives: grid 10 and pos -3 give remainder
		// 7 and cell -10.
		long result = pos % grid;
		if (result < 0) {
			result += grid;
		}
		return pos - result;
	}

	private long driveStep() {
		double step = speed * getDTime();
		if (slow) {
			step /= 6;
		}
		// The fraction is carried: a step of 1.3 moves 1 and keeps 0.3, then 1.6 moves 2 and keeps
		// -0.4.
		step += shift;
		long result = Math.round(step);
		shift = step - result;
		return result;
	}

	private long brakeStep(long pos, long step) {
		long grid = getGrid();
		long cellStart = cell(pos);
		// A step that would reach or pass the next grid line is cut to land on it and motion
		// stops: grid 10, pos 17, step 5 gives step 3.
		if (step >= 0 && (pos + step) >= (cellStart + grid)) {
			stop();
			step = (cellStart + grid) - pos;
		}
		// Going down, or standing on a grid line with step 0, lands on the cell start and stops.
		if (step <= 0 && (pos + step) <= cellStart) {
			stop();
			step = cellStart - pos;
		}
		return step;
	}

	private long getStep(long pos) {
		updateSpeed();
		long step = driveStep();
		if (Math.abs(control) < 1e-05) {
			step = brakeStep(pos, step);
		}
		return step;
	}

	protected void makeStep() {
		Crane crane = getCrane();
		long pos = getPos();
		long step = getStep(pos);

		if (step == 0) {
			return;
		}

		// Moving requires an unlocked crane; if unlocking fails, the crane is marked blocked and
		// CraneSim stops stepping.
		if (crane.isLocked()) {
			Action unlock = new ActionUnlock(crane);
			if (!getModel().tryApply(unlock)) {
				reset();
				crane.setBlocked();
				return;
			}
		}

		// Set on every nonzero step, even right after braking; it clears on the next zero step,
		// when braking on the grid line calls stop().
		moving = true;
		ActionMove moveAction = getAction(step);
		if (!getModel().tryApply(moveAction)) {
			reset();
		}
	}

	boolean isMoving() {
		return moving;
	}
}
