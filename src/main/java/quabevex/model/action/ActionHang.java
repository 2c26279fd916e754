/*
 * Hangs a box on a crane through the crane's applyHang, and reverses by building an ActionUnhang
 * for the same crane and box.
 */
package quabevex.model.action;

import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class ActionHang extends Action
{
	private final Box box;
	
	public ActionHang(Crane crane, Box box)
	{
		super(crane);
		this.box = box;
	}
	
	
	public Box getBox()
	{
		return box;
	}
	
	
	@Override
	public ActionUnhang getReverse()
	{
		return new ActionUnhang(getCrane(), box);
	}
	
	@Override
	protected void apply()
	{
		getCrane().applyHang(this);
	}
	
	/**
	 * No equilibrium search follows a hang, unlike an unhang.
	 */
	@Override
	public boolean shouldStabilise()
	{
		return false;
	}
}
