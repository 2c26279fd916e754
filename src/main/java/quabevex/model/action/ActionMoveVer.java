/*
 * Vertical crane move, kept both as the shift (0, vStep) and as a step count that getDist and
 * getSubAction use to cut shorter moves.
 */
package quabevex.model.action;

import mstools.coords.Vector2Z;

import quabevex.model.rectangle.Crane;

public class ActionMoveVer extends ActionMove
{
	private final long vStep;
	
	
	public ActionMoveVer(Crane crane, long vStep)
	{
		super(crane, new Vector2Z(0, vStep));

		this.vStep = vStep;
	}

	
	@Override
	public Action getReverse()
	{
		return new ActionMoveVer(getCrane(), -vStep);
	}
	
	
	@Override
	public long getDist()
	{
		return Math.abs(vStep);
	}
	
	
	@Override
	public Action getSubAction(long dist)
	{
		// Only the direction of vStep is kept; e.g. vStep 4 with dist 3 gives a move of 3.
		long sign = vStep == 0 ? 0 : (vStep > 0 ? 1 : -1);
		return new ActionMoveVer(getCrane(), sign * dist);
	}
	
}
