/*
 * Wall contact beside a single box: forces go only to that box through addForcesToRight, so its
 * normals follow direction.right().
 */
package quabevex.model.contact;

import java.util.List;

import mstools.coords.Vector2Z;

import quabevex.model.force.Force;
import quabevex.model.rectangle.box.Box;

public class WallContact extends Contact
{
	private final Box box;
	
	
	public WallContact(Vector2Z rear, Vector2Z front, Box box)
	{
		super(rear, front);
		
		this.box = box;
	}
	
	
	public Box getBox()
	{
		return box;
	}
	
	
	@Override
	public void addForces(List<Force> forces, Box box)
	{
		if (box == getBox()) addForcesToRight(forces, box);
	}
}
