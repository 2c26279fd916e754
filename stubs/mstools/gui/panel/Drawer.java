/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import mstools.coords.Vector2D;

/**
 * Draws in world coordinates, y growing upward: screen = zero + scale * (world + viewpoint), y
 * flipped. It starts with scale 1, zero at the centre and no viewpoint shift.
 */
public class Drawer {

	private final Graphics2D graphics;
	private final int width;
	private final int height;
	private double scale = 1;
	private Point zero;
	private Vector2D viewpoint = new Vector2D();

	Drawer(Graphics2D graphics, int width, int height) {
		this.graphics = graphics;
		this.width = width;
		this.height = height;
		zero = new Point(width / 2, height / 2);
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/** @param rotation unused */
	public void setViewpoint(Vector2D viewpoint, Object rotation) {
		this.viewpoint = viewpoint;
	}

	public void setZero(Point zero) {
		this.zero = zero;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	private double mapX(Vector2D world) {
		return zero.x + scale * (world.getX() + viewpoint.getX());
	}

	private double mapY(Vector2D world) {
		return zero.y - scale * (world.getY() + viewpoint.getY());
	}

	public Point map(Vector2D world) {
		return new Point((int) Math.round(mapX(world)), (int) Math.round(mapY(world)));
	}

	private Rectangle2D.Double box(Vector2D center, double halfWidth, double halfHeight) {
		return new Rectangle2D.Double(mapX(center) - scale * halfWidth, mapY(center) - scale * halfHeight,
				2 * scale * halfWidth, 2 * scale * halfHeight);
	}

	public void fillBackground(Color color) {
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
	}

	public void fillRect(Color color, Vector2D center, double halfWidth, double halfHeight) {
		graphics.setColor(color);
		graphics.fill(box(center, halfWidth, halfHeight));
	}

	/** Fills between two screen corners. */
	public void fillRect(Color color, Point corner1, Point corner2) {
		graphics.setColor(color);
		graphics.fillRect(Math.min(corner1.x, corner2.x), Math.min(corner1.y, corner2.y),
				Math.abs(corner2.x - corner1.x), Math.abs(corner2.y - corner1.y));
	}

	public void drawRect(Color color, Vector2D center, double halfWidth, double halfHeight) {
		graphics.setColor(color);
		graphics.draw(box(center, halfWidth, halfHeight));
	}

	public void drawInterval(Color color, Vector2D from, Vector2D to) {
		graphics.setColor(color);
		graphics.draw(new Line2D.Double(mapX(from), mapY(from), mapX(to), mapY(to)));
	}

	public void fillPolygon(Color color, Vector2D... corners) {
		Path2D.Double path = new Path2D.Double();
		path.moveTo(mapX(corners[0]), mapY(corners[0]));
		for (Vector2D corner : corners) {
			path.lineTo(mapX(corner), mapY(corner));
		}
		graphics.setColor(color);
		graphics.fill(path);
	}

	private Ellipse2D.Double oval(Vector2D center, double radius) {
		return new Ellipse2D.Double(mapX(center) - scale * radius, mapY(center) - scale * radius,
				2 * scale * radius, 2 * scale * radius);
	}

	/** Fills a circle. */
	public void daubOval(Color color, Vector2D center, double radius) {
		graphics.setColor(color);
		graphics.fill(oval(center, radius));
	}

	public void drawOval(Color color, Vector2D center, double radius) {
		graphics.setColor(color);
		graphics.draw(oval(center, radius));
	}

	/** Draws a line of the given width from center - half to center + half. */
	public void drawThick(Color color, Vector2D center, Vector2D half, double width) {
		graphics.setColor(color);
		graphics.setStroke(new BasicStroke((float) (scale * width)));
		drawInterval(color, center.subtract(half), center.add(half));
		graphics.setStroke(new BasicStroke());
	}

	/** Draws the string centred on the position. */
	public void drawString(Color color, String string, Vector2D position) {
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.setColor(color);
		graphics.drawString(string, (float) (mapX(position) - metrics.stringWidth(string) / 2.),
				(float) (mapY(position) + (metrics.getAscent() - metrics.getDescent()) / 2.));
	}
}
