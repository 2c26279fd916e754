/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords.convex;

import java.awt.Color;

import mstools.coords.Vector2D;
import mstools.gui.panel.Drawer;

/**
 * Axis-aligned rectangle given by its center and half sizes.
 */
public class Rectangle2D {

	private final Vector2D center;
	private final double halfWidth;
	private final double halfHeight;

	public Rectangle2D(Vector2D center, double halfWidth, double halfHeight) {
		this.center = center;
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}

	public void fill(Color color, Drawer drawer) {
		drawer.fillRect(color, center, halfWidth, halfHeight);
	}

	public void draw(Color color, Drawer drawer) {
		drawer.drawRect(color, center, halfWidth, halfHeight);
	}
}
