/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords;

/**
 * Immutable vector with double coordinates.
 */
public class Vector2D {

	private final double x;
	private final double y;

	public Vector2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/** The origin. */
	public Vector2D() {
		this(0, 0);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Vector2D add(Vector2D other) {
		return new Vector2D(x + other.x, y + other.y);
	}

	public Vector2D subtract(Vector2D other) {
		return new Vector2D(x - other.x, y - other.y);
	}

	public Vector2D scalarMultiply(double factor) {
		return new Vector2D(x * factor, y * factor);
	}

	/** The same direction with unit length. */
	public Vector2D normalize() {
		return scalarMultiply(1 / Math.hypot(x, y));
	}

	public Vector2D minus() {
		return new Vector2D(-x, -y);
	}

	/** Turned by +90 degrees. */
	public Vector2D left() {
		return new Vector2D(-y, x);
	}

	/** Turned by -90 degrees. */
	public Vector2D right() {
		return new Vector2D(y, -x);
	}

	/** This point moved len times dir. */
	public Vector2D move(Vector2D dir, double len) {
		return add(dir.scalarMultiply(len));
	}
}
