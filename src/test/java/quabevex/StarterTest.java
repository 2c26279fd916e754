/*
 * Builds the game window through GameDriver, runs it, and checks that it opens on level 0 with its
 * title and two background colours.
 */
package quabevex;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import quabevex.sim.GameDriver;

public class StarterTest {

	@Test(timeout = 20000)
	public void startShowsLevelZero() throws Exception {
		GameDriver game = new GameDriver();
		try {
			game.frame.runFrame();
			assertEquals(0, game.controller.getModel().getLevel());
			assertEquals("Sthg2", game.frame.getTitle());
			Thread.sleep(500);
			game.controller.stop();
			// shown() paints the canvas as it stands; unlike picture(), it does not call redraw
			// first.
			BufferedImage picture = game.shown();
			assertEquals(Color.WHITE.getRGB(), picture.getRGB(2, 2));
			assertEquals(new Color(200, 230, 255).getRGB(), picture.getRGB(2, 30));
		} finally {
			game.close();
		}
	}
}
