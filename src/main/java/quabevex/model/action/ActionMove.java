/*
 * Shifts a crane by a Vector2Z through its applyMove; the reverse shifts by the negated vector,
 * and History merges consecutive moves into one by summing their shifts.
 */
package quabevex.model.action;

import mstools.coords.Vector2Z;

import quabevex.model.rectangle.Crane;

public class ActionMove extends Action
{
	private final Vector2Z shift;
	
	
	public ActionMove(Crane crane, Vector2Z shift)
	{
		super(crane);
		this.shift = shift;
	}
	
	
	@Override
	protected void apply()
	{
		getCrane().applyMove(this);
	}
	
	
	@Override
	public Action getReverse()
	{
		return new ActionMove(getCrane(), shift.minus());
	}


	public final Vector2Z getShift()
	{
		return shift;
	}
	
	
	@Override
	public boolean shouldStabilise()
	{
		return false;
	}

}
