package quabevex.model.action;

import quabevex.model.Level;
import quabevex.model.rectangle.Crane;

public abstract class Action
{
	private final Crane crane;
	
	protected Action(Crane crane)
	{
		this.crane = crane;
	}
	
	/**
	 * When true, History.undo() also undoes this entry if it precedes the undone step.
	 */
	public boolean autoUndo()
	{
		return false;
	}
	
	
	public final Crane getCrane()
	{
		return crane;
	}
	
	
	public final Level getModel()
	{
		return crane.getModel();
	}
	
	
	/** Returns a reverse action back to Old state. */
	public abstract Action getReverse();
	
	/** Applies the Action onto the model. */
	protected abstract void apply();
	
	/** Reverts the effect of the apply() method. */
	public final void unapply()
	{
		getReverse().apply();
	}
	
	public abstract boolean shouldStabilise();
	
	
	public long getDist()
	{
		return 1;
	}
	
	
	/** @param dist - 1 <= dist <= getDist(). */
	public Action getSubAction(long dist)
	{
		// A single-step action has distance 1, so any other dist is rejected.
		if (dist == 1) return this;
		
		throw new IllegalArgumentException();
	}
	
	
	/**
	 * Applies, then rolls back through unapply() when the crane ends up incorrect or a required
	 * equilibrium is not found; returns true only if the action stays applied.
	 */
	public final boolean tryApply()
	{
		apply();
		
		if (!getCrane().isCorrect())
		{
			unapply();
			return false;
		}
		
		if (shouldStabilise() && !getModel().findEqui())
		{
			unapply();
			return false;
		}
		
		return true;
	}
}
