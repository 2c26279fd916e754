/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords;

/**
 * The four axis directions, counter-clockwise.
 */
public enum Direction2Z {
	RIGHT(1, 0), UP(0, 1), LEFT(-1, 0), DOWN(0, -1);

	private final long x;
	private final long y;

	private Direction2Z(long x, long y) {
		this.x = x;
		this.y = y;
	}

	long getX() {
		return x;
	}

	long getY() {
		return y;
	}

	/** Turned counter-clockwise by the given number of quarter turns. */
	public Direction2Z rotate(int quarterTurns) {
		return values()[Math.floorMod(ordinal() + quarterTurns, 4)];
	}
}
