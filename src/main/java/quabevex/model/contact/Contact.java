/*
 * Models a straight contact segment from rear to front as four unknowns: normal forces at the
 * front and rear ends and two friction components. Subclasses choose which box receives forces and
 * from which side, addForcesToRight and addForcesToLeft turn the unknowns into Force objects at
 * the ends and the middle, and the three equation builders bound friction by the normal forces and
 * by the contact length using Commons Math's Relationship.
 */
package quabevex.model.contact;

import java.util.List;

import mstools.coords.Vector2D;
import mstools.coords.Vector2Z;
import mstools.coords.equation.LinearEquation;
import mstools.coords.equation.Variable;

import org.apache.commons.math.optimization.linear.Relationship;

import quabevex.model.Level;
import quabevex.model.force.Force;
import quabevex.model.rectangle.box.Box;

/* A (possible) contact between two rigid bodies. */
public abstract class Contact
{
	private final Vector2Z rear;
	private final Vector2Z front;

	/**
	 * Each instance creates its own four Variables, so one contact's unknowns are never reused by
	 * another.
	 */
	public final Variable forceFrR;
	public final Variable forceReR;
	public final Variable frictionForw;
	public final Variable frictionBack;
	
	
	
	public Contact(Vector2Z rear, Vector2Z front)
	{
		this.front = front;
		this.rear  = rear;
		
		forceFrR  = new Variable("front_R");
		forceReR  = new Variable("rearf_R");
		frictionForw = new Variable("frict_F");
		frictionBack = new Variable("frict_B");
	}
	
	
	public double getFrictionCoef()
	{
		return 0.5;
	}
	
	
	
	public double getLength()
	{
		return getFront().distance(getRear());
	}
	
	
	/**
	 * Length in level units, doubled; e.g. a contact 3 * Level.UNIT long allows friction summing
	 * to at most 6.
	 */
	public double getMaxFriction()
	{
		return getLength() / Level.UNIT * 2;
	}
	
	
	
	/**
	 * Normals point along direction.right(), frictionForw acts along the direction and
	 * frictionBack against it; addForcesToLeft mirrors all four.
	 */
	protected void addForcesToRight(List<Force> forces, Box box)
	{
		forces.add(new Force(front, getDirection().right(), forceFrR, box));
		forces.add(new Force(rear,  getDirection().right(), forceReR, box));
		forces.add(new Force(getMiddle(),   getDirection(),  frictionForw, box));
		forces.add(new Force(getMiddle(),   getDirection().minus(), frictionBack, box));
	}
	
	protected void addForcesToLeft(List<Force> forces, Box box)
	{
		forces.add(new Force(front, getDirection().left(), forceFrR, box));
		forces.add(new Force(rear,  getDirection().left(), forceReR, box));
		forces.add(new Force(getMiddle(),   getDirection(),  frictionBack, box));
		forces.add(new Force(getMiddle(),   getDirection().minus(), frictionForw, box));
	}
	
	
	public abstract void addForces(List<Force> forces, Box box);
	
	/** Left side of the Contact is positive. */
	public Vector2D getDirection()
	{
		// Front minus rear, so swapping the endpoints flips which side counts as left.
		return front.substract(rear).as2D();
	}
	
	
	public Vector2Z getMiddle()
	{
		return rear.middle(front);
	}

	
	public Vector2Z getRear()
	{
		return rear;
	}
	
	
	public Vector2Z getFront()
	{
		return front;
	}
	
	
	/**
	 * Bounds frictionForw by coef times the mean of the two normals; e.g. coef 0.5 with normals 4
	 * and 6 gives 0.25 * 4 + 0.25 * 6 = 2.5 as the limit.
	 */
	public LinearEquation getFriPosEquation()
	{
		double coef = getFrictionCoef();

		LinearEquation result = new LinearEquation(Relationship.GEQ);
		result.addSummand(coef * 0.5, forceFrR);
		result.addSummand(coef * 0.5, forceReR);
		result.addSummand(-1, frictionForw);
		return result;
	}
	
	
	/**
	 * Same bound as getFriPosEquation, applied to frictionBack.
	 */
	public LinearEquation getFriNegEquation()
	{
		double coef = getFrictionCoef();

		LinearEquation result = new LinearEquation(Relationship.GEQ);
		result.addSummand(coef * 0.5, forceFrR);
		result.addSummand(coef * 0.5, forceReR);
		result.addSummand(-1, frictionBack);
		return result;
	}


	public LinearEquation getFrictionEquation()
	{
		// Caps the sum of both friction components at getMaxFriction, which CraneContact sets to
		// zero.
		LinearEquation result = new LinearEquation(Relationship.LEQ);
		result.addSummand(1,  frictionForw);
		result.addSummand(1, frictionBack);
		result.addResult(getMaxFriction());
		return result;
	}
}
