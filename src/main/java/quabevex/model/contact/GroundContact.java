/*
 * Ground contact under a single box: forces go only to that box through addForcesToLeft, so its
 * normals follow direction.left().
 */
package quabevex.model.contact;

import java.util.List;

import mstools.coords.Vector2Z;

import quabevex.model.force.Force;
import quabevex.model.rectangle.box.Box;

public class GroundContact extends Contact
{
	private final Box left;
	
	public GroundContact(Vector2Z rear, Vector2Z front, Box left)
	{
		super(rear, front);
		
		this.left = left;
	}
	
	
	public Box getBox()
	{
		return left;
	}
	
	
	@Override
	public void addForces(List<Force> forces, Box box)
	{
		if (box == getBox()) addForcesToLeft(forces, box);
	}
}
