/*
 * Opens a one-crane level whose target hangs above the ground, zooms in, and presses space. The
 * crane keeps the box, and the test checks that a red arrow is then painted just below the box
 * centre.
 */
package quabevex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import quabevex.sim.GameDriver;

public class LevelPanelTest {

	@Test(timeout = 20000)
	public void refusedSetDownDrawsImbalanceArrow() throws Exception {
		GameDriver game = new GameDriver();
		try {
			game.open("level 0\ninUnits true\narea 0 10 16\ncranes\ncrane 3 4 true\n"
					+ "target 2 2 2 2\nend\ntasks\nend\nboxes\nend\n");
			// Each PAGE_UP stroke zooms in, and key() runs one loop step after the key is
			// released.
			for (int i = 0; i < 16; i++) {
				game.key(KeyEvent.VK_PAGE_UP);
			}
			// The box centre is the canvas centre; the arrow's head points down 35 to 50 pixels below it.
			int x = game.canvas.getWidth() / 2;
			int y = game.canvas.getHeight() / 2 + 40;
			// The sample point is not red before space, so red afterwards can only come from the
			// arrow.
			assertNotEquals(Color.RED.getRGB(), game.picture().getRGB(x, y));
			game.key(KeyEvent.VK_SPACE);
			assertTrue(game.controller.getSelCrane().hasHang());
			BufferedImage picture = game.picture();
			assertEquals(Color.RED.getRGB(), picture.getRGB(x, y));
		} finally {
			game.close();
		}
	}
}
