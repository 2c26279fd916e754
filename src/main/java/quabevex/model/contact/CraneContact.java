/*
 * Contact between a crane and a box: only that box receives forces, from the left side, and a
 * maximum friction of zero makes the friction equation hold both friction components to a sum of
 * at most zero.
 */
package quabevex.model.contact;

import java.util.List;

import mstools.coords.Vector2Z;

import quabevex.model.force.Force;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class CraneContact extends Contact
{
	private final Crane crane;
	private final Box box;
	
	public CraneContact(Vector2Z rear, Vector2Z front, Crane crane, Box box)
	{
		super(rear, front);
		
		this.crane = crane;
		this.box = box;
	}

	
	public Crane getCrane()
	{
		return crane;
	}
	
	public Box getBox()
	{
		return box;
	}
	
	
	@Override
	public void addForces(List<Force> forces, Box box)
	{
		if (box == getBox())
		{
			addForcesToLeft(forces, box);
		}
	}
	
	
	@Override
	public double getMaxFriction()
	{
		return 0;
	}
}
