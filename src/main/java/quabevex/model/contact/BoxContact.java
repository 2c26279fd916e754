/*
 * Contact between two boxes: the right box gets forces through addForcesToRight and the left
 * through addForcesToLeft, so the same four Variables act in opposite directions on each box and
 * the pair's forces cancel.
 */
package quabevex.model.contact;

import java.util.List;

import mstools.coords.Vector2Z;

import quabevex.model.force.Force;
import quabevex.model.rectangle.box.Box;

public class BoxContact extends Contact
{
	private final Box left;
	private final Box right;
	
	public BoxContact(Vector2Z rear, Vector2Z front, Box left, Box right)
	{
		super(rear, front);
		
		this.left = left;
		this.right = right;
	}
	
	
	public Box getLBox()
	{
		return left;
	}
	
	public Box getRBox()
	{
		return right;
	}
	
	
	@Override
	public void addForces(List<Force> forces, Box box)
	{
		if (box == getRBox()) addForcesToRight(forces, box);
		if (box == getLBox()) addForcesToLeft(forces, box);
	}
}
