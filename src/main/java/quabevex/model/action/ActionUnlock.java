/*
 * Unlocks a crane through applyUnlock, reversed by ActionLock; History's undo steps over it
 * automatically.
 */
package quabevex.model.action;

import quabevex.model.rectangle.Crane;

public class ActionUnlock extends Action
{
	
	public ActionUnlock(Crane crane)
	{
		super(crane);
	}
	
	
	@Override
	public boolean autoUndo()
	{
		return true;
	}
	
	
	@Override
	public ActionLock getReverse()
	{
		return new ActionLock(getCrane());
	}
	
	
	/**
	 * After unlocking, tryApply must find an equilibrium or it locks again.
	 */
	@Override
	public boolean shouldStabilise()
	{
		return true;
	}


	@Override
	protected void apply()
	{
		getCrane().applyUnlock(this);
	}
	
}
