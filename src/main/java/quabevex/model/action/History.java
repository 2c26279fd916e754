package quabevex.model.action;

import java.util.Stack;

public class History
{
	private final Stack<Action> entries = new Stack<Action>();
	

	/** Removes the most recent action from the history stack. */
	private Action remLastEntry()
	{
		if (entries.isEmpty()) return null;
		return entries.pop();
	}
	

	/**
	 * Returns a composite action of two subsequent actions
	 * or null if the actions can not be composed.
	 */
	private Action combine(Action act1, Action act2)
	{
		// different action types can not be combined.
		if (! (act1 instanceof ActionMove)) return null;
		if (! (act2 instanceof ActionMove)) return null;
		
		ActionMove mov1 = (ActionMove)act1;
		ActionMove mov2 = (ActionMove)act2;
		
		// The first move's crane is used and the subtype is dropped; shifts (2,0) and (0,1) give
		// (2,1).
		return new ActionMove(mov1.getCrane(), mov1.getShift().add(mov2.getShift()));
	}
	

	/** Tries to combine the action with the last one in the history. */
	public void put(Action newAction)
	{
		// The last entry is popped for merging; if the two cannot merge, it is pushed back before
		// newAction.
		Action oldAction = remLastEntry();
		
		if (oldAction != null)
		{
			Action seq = combine(oldAction, newAction);
			
			if (seq != null)
			{
				entries.push(seq);
				return;
			}
			else
			{
				entries.push(oldAction);
			}
		}
		
		entries.push(newAction);
	}
	

	public void undo()
	{
		Action last = remLastEntry();
		if (last == null) return;
		
		last.unapply();
		
		// Keeps undoing earlier autoUndo entries and stops at the first other entry, which stays
		// on the stack.
		while (true)
		{
			last = remLastEntry();
			
			if (last == null) return;
			if (!last.autoUndo())
			{
				entries.push(last);
				return;
			}
			
			last.unapply();
		}
	}
	
	public boolean isEmpty()
	{
		return entries.isEmpty();
	}
}
