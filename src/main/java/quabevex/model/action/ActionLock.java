/*
 * Locks a crane through its applyLock; the reverse is an ActionUnlock on the same crane.
 */
package quabevex.model.action;

import quabevex.model.rectangle.Crane;

public class ActionLock extends Action
{
	public ActionLock(Crane crane)
	{
		super(crane);
	}

	
	/**
	 * History's undo also reverts this entry when it sits right beneath an undone one.
	 */
	@Override
	public boolean autoUndo()
	{
		return true;
	}
	
	
	@Override
	public ActionUnlock getReverse()
	{
		return new ActionUnlock(getCrane());
	}

	
	@Override
	protected void apply()
	{
		getCrane().applyLock(this);
	}


	@Override
	public boolean shouldStabilise()
	{
		return false;
	}
}
