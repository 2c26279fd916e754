/*
 * Releases a box from a crane through applyUnhang, reversed by an ActionHang for the same pair.
 */
package quabevex.model.action;

import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class ActionUnhang extends Action
{
	private final Box box;
	
	public ActionUnhang(Crane crane, Box box)
	{
		super(crane);
		
		this.box = box;
	}

	public Box getBox()
	{
		return box;
	}
	
	@Override
	public ActionHang getReverse()
	{
		return new ActionHang(getCrane(), box);
	}

	@Override
	protected void apply()
	{
		getCrane().applyUnhang(this);
	}

	/**
	 * Makes tryApply search for an equilibrium after the release and undo the release if none is
	 * found.
	 */
	@Override
	public boolean shouldStabilise()
	{
		return true;
	}
}
