/*
 * Holds one contact force: where it acts, its unit direction, and the solver variable for its
 * unknown magnitude. The coefficient getters project that unit direction onto the vertical,
 * horizontal and rotational balance equations.
 */
package quabevex.model.force;

import mstools.coords.Vector2D;
import mstools.coords.Vector2Z;
import mstools.coords.equation.Variable;

import quabevex.model.rectangle.Rectangle;

public class Force {

	protected final Vector2Z attach;
	protected final Vector2D direction;
	protected final Variable f;
	protected final Rectangle rectangle;
	
	public Force(Vector2Z attach, Vector2D direction, Variable f, Rectangle rectangle) {
		this.attach = attach;
		// Normalised here so the coefficients below are per unit of force; for example a direction
		// of (3,4) gives a vertical coefficient of 0.8 and a horizontal one of 0.6.
		this.direction = direction.normalize();
		this.f = f;
		this.rectangle = rectangle;
	}

	public Vector2Z getAttach() {
		return attach;
	}
	
	public Vector2D getDirection() {
		return direction;
	}
	
	public Rectangle getRectangle() {
		return rectangle;
	}

	public Variable getF() {
		return f;
	}

	public double getVCoef() {
		return direction.getY();
	}

	public double getHCoef() {
		return direction.getX();
	}

	/**
	 * Moment arm: the offset from the center to the attach point, dotted with the direction turned
	 * left, which gives the signed moment of a unit force about that center.
	 */
	public double getMCoef(Vector2Z center) {
		Vector2D toLeft = direction.left();
		long dx = attach.getX()-center.getX();
		long dy = attach.getY()-center.getY();
		return dx*toLeft.getX()+dy*toLeft.getY();
	}

	
	
}
