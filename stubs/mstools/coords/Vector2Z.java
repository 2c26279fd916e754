/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords;

/**
 * Immutable vector with long coordinates.
 */
public class Vector2Z {

	private final long x;
	private final long y;

	public Vector2Z(long x, long y) {
		this.x = x;
		this.y = y;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public Vector2Z add(Vector2Z other) {
		return new Vector2Z(x + other.x, y + other.y);
	}

	public Vector2Z substract(Vector2Z other) {
		return new Vector2Z(x - other.x, y - other.y);
	}

	public Vector2Z minus() {
		return new Vector2Z(-x, -y);
	}

	public Vector2D as2D() {
		return new Vector2D(x, y);
	}

	/**
	 * Manhattan distance; on one row it is the horizontal gap.
	 */
	public long dist(Vector2Z other) {
		return Math.abs(x - other.x) + Math.abs(y - other.y);
	}

	/**
	 * Euclidean distance.
	 */
	public double distance(Vector2Z other) {
		return Math.hypot(x - other.x, y - other.y);
	}

	public Vector2Z middle(Vector2Z other) {
		return new Vector2Z((x + other.x) / 2, (y + other.y) / 2);
	}

	public Vector2Z move(Direction2Z dir, long len) {
		return new Vector2Z(x + dir.getX() * len, y + dir.getY() * len);
	}
}
