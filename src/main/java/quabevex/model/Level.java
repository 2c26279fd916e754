package quabevex.model;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import mstools.io.readable.ReadableOutputStream;

import quabevex.model.action.Action;
import quabevex.model.action.History;
import quabevex.model.contact.Contact;
import quabevex.model.force.BoxEqui;
import quabevex.model.force.Force;
import quabevex.model.force.Stabilizer;
import quabevex.model.rectangle.Area;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Task;
import quabevex.model.rectangle.box.Box;

/**
 * Represents a level in the game.  Levels store and manipulate the
 * model objects themselves.  Levels are only loaded within LevelReaders.
 */
public class Level {

	/** The unit size of a level */
	public static long UNIT = 60;

	/** The gridsize to allow in levels */
	public static long GRID = UNIT / 6;

	/** The level number of this level */
	private final int level;

	/** The area of this level */
	private final Area area;

	/** The currently selected crane */
	private Crane selCrane;

	/** The action history of this level */
	private final History history;

	/** The tasks to complete in this level */
	private final List<Task> tasks;

	/** The stabilizer to resolve equilibrium */
	private Stabilizer stabilizer;
	
	/**
	 * Creates a model from parameters.  This is an internal constructor,
	 * as external access should only be made by LevelReader.
	 * @param level The level of this model
	 * @param left The left wall
	 * @param top The ceiling (the heights of the cranes)
	 * @param right The right wall
	 */
	protected Level(int level, long left, long top, long right) {
		this.level = level;
		// Walls are given in units and stored in pixels: left 2 with UNIT 60 becomes 120.
		this.area = new Area(left * UNIT, top * UNIT, right * UNIT);
		this.selCrane = null;
		this.history = new History();
		this.tasks = new LinkedList<Task>();
		this.stabilizer = null;
	}

	/** The level number of this model */
	public int getLevel() {
		return level;
	}

	/** The grid to allow in this level */
	public long getGrid() {
		// GRID is computed once, when the class loads, so reassigning UNIT later leaves it at 10
		// (60 / 6).
		return GRID;
	}

	/** The unit of this level */
	public long getUnit() {
		return UNIT;
	}

	/**
	 * Sets the currently selected crane
	 * @param next The newly selected crane
	 */
	public void setSelCrane(Crane next) {
		this.selCrane = next;
	}

	/** The currently selected crane */
	public Crane getSelCrane() {
		return this.selCrane;
	}

	/** The next crane in the list of cranes */
	public Crane getNextCrane() {
		// With no crane selected, indexOf gives -1 and the first crane is returned; an empty crane
		// list throws ArithmeticException on the modulo.
		int i = this.getCranes().indexOf(this.getSelCrane());
		i = (i + 1) % this.getCranes().size();
		return this.getCranes().get(i);
	}

	/** The level of the ceiling */
	public long getCraneHeight() {
		return area.getT();
	}

	/** The level of the ground */
	public long getGroundHeight() {
		return area.getB();
	}

	/** The position of the left wall */
	public long getLeftWall() {
		return area.getL();
	}

	/** The position of the right wall */
	public long getRightWall() {
		return area.getR();
	}

	/** The area of this level */
	public Area getArea() {
		return area;
	}

	/** The list of boxes in this level */
	public List<Box> getBoxes() {
		return area.getBoxes();
	}

	/** The list of cranes in this level */
	public List<Crane> getCranes() {
		return area.getCranes();
	}

	/** The tasks in this level */
	public List<Task> getTasks() {
		return tasks;
	}

	/**
	 * Returns the list of forces on this box
	 * @param b The box to get
	 * @return the list of forces on this box
	 */
	public List<Force> getForces(Box b) {
		// Force, contact and equilibrium queries need findEqui to have run first, because the
		// stabilizer is null until then.
		return stabilizer.getForces(b);
	}

	/** The list of forces in this model */
	public Iterable<Force> getForces() {
		return stabilizer.getForces();
	}

	/** The list of contacts in this model */
	public List<Contact> getContacts() {
		return stabilizer.getContacts();
	}

	/** The list of equilibria in this model */
	public Collection<BoxEqui> getEquis() {
		return stabilizer.getEquis();
	}

	/**
	 * Attempts to stabilize the level
	 * @return true if the level was successfully stabilized
	 */
	public boolean findEqui() {
		Stabilizer temp = new Stabilizer(this);
		boolean res = temp.stabilize();
		// The new stabilizer replaces the old one even when stabilize fails, so later queries see
		// the state of the failed attempt.
		stabilizer = temp;
		if(res) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks if this level is correct
	 * @return true if this level is correct
	 */
	public boolean isCorrect() {
		for(Box b: this.getBoxes()) {
			if(!b.isCorrect()) return false;
		}
		for(Crane c: this.getCranes()) {
			if(!c.isCorrect()) return false;
		}
		return true;
	}

	/**
	 * Determines if the given task has been satisfied
	 * @param t The task to check
	 * @return true if the task has been satisfied
	 */
	protected boolean isSatisfied(Task t) {
		// One target box can satisfy several tasks, and a box still hanging never counts.
		for(Box b: this.getBoxes()) {
			if(b.isTarget() && !b.isHanged() 
					&& t.satisfies(b)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines if all tasks in this level have been satisfied.
	 * @return true if all tasks have been satisfied
	 */
	public boolean isSatisfied() {
		// Nothing may be left hanging, even when every task is met.
		for(Crane c: this.getCranes()) {
			if(c.hasHang())	return false;
		}

		for(Task t: this.getTasks()) {
			if(!isSatisfied(t)) return false;
		}
		return true;
	}

	/**
	 * Tries to apply the given action
	 * @param a The action to apply
	 * @return true if the action was applied
	 */
	public boolean tryApply(Action a) {
		if(a.tryApply()) {
			history.put(a);
			return true;
		}

		// We have invalid move, determine nearest valid

		// consider range (done, todo]
		long done = 0;
		long todo = a.getDist()-1;

		while(todo > done) {
			// the step size to consider
			long step = (todo - done + 1)/2;
			Action part = a.getSubAction(step);
			if(part.tryApply()) {
				history.put(part);
				done += step;
			} else {
				// we need to shrink window
				todo = done + step - 1;
			}
		}

		return false;
	}

	/**
	 * Applies an action.  This model will go to as close to
	 * the given state as possible.
	 * @param a The action to apply.
	 */
	public void apply(Action a) {
		// History may already hold partial steps when this throws.
		if(!tryApply(a)) {
			throw new IllegalStateException("Action failed.");
		}
	}

	/**
	 * Undoes the last action on the list.  If there is nothing
	 * to undo, it does nothing.
	 */
	public void undo() {
		if(history.isEmpty()) return;

		// The equilibrium is recomputed for the restored positions.
		history.undo();
		if(!findEqui()) {
			throw new IllegalStateException("Unstabilizable.");
		}
	}

	/**
	 * Currently writes nothing.
	 * @param output The output stream
	 */
	public void write(ReadableOutputStream output) {
	}
}
