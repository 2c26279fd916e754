/*
 * Horizontal crane move, kept both as the shift (hStep, 0) and as a step count that getDist and
 * getSubAction use to cut shorter moves.
 */
package quabevex.model.action;

import mstools.coords.Vector2Z;

import quabevex.model.rectangle.Crane;

public class ActionMoveHor extends ActionMove
{
	private final long hStep;
	
	
	public ActionMoveHor(Crane crane, long hStep)
	{
		super(crane, new Vector2Z(hStep, 0));

		this.hStep = hStep;
	}
	
	
	@Override
	public Action getReverse()
	{
		return new ActionMoveHor(getCrane(), -hStep);
	}
	
	
	@Override
	public long getDist()
	{
		return Math.abs(hStep);
	}
	
	
	@Override
	public Action getSubAction(long dist)
	{
		// Only the direction of hStep is kept; e.g. hStep -5 with dist 2 gives a move of -2.
		long sign = hStep == 0 ? 0 : (hStep > 0 ? 1 : -1);
		return new ActionMoveHor(getCrane(), sign * dist);
	}

}
