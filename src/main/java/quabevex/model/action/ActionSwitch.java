/*
 * Hands control from one crane to another: the crane held by Action is the previous one and next
 * the new one, and reversing swaps the two.
 */
package quabevex.model.action;

import quabevex.model.rectangle.Crane;

public class ActionSwitch extends Action
{
	private final Crane next;
	
	
	public ActionSwitch(Crane prev, Crane next)
	{
		super(prev);
		
		this.next = next;
	}
	
	
	public Crane getNext()
	{
		return next;
	}
	
	
	/*
	 * [this, next] --> [next, this]
	 */
	@Override
	public ActionSwitch getReverse()
	{
		return new ActionSwitch(next, getCrane());
	}
	

	@Override
	public boolean shouldStabilise()
	{
		return false;
	}
	
	
	@Override
	protected void apply()
	{
		getCrane().applySwitch(this);
		// Selection moves to next only after the previous crane's applySwitch has run.
		getModel().setSelCrane(next);
	}
	
}
