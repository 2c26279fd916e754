/* Replacement of the mstools library, written from the game's callers. */
package mstools.gui.panel;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Canvas painted frame by frame into an image, which is then shown at once.
 */
public abstract class DrawCanvas extends Canvas {

	private Drawer drawer;
	private volatile BufferedImage frame;

	/** Paints a frame now. */
	public void redraw() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		drawer = new Drawer(graphics, getWidth(), getHeight());
		paintContent();
		graphics.dispose();
		frame = image;
		Graphics screen = getGraphics();
		if (screen != null) {
			paint(screen);
			screen.dispose();
		}
	}

	protected abstract void paintContent();

	public Drawer getDrawer() {
		return drawer;
	}

	/** Shows the last frame. */
	@Override
	public void paint(Graphics graphics) {
		graphics.drawImage(frame, 0, 0, null);
	}

	@Override
	public void update(Graphics graphics) {
		paint(graphics);
	}
}
