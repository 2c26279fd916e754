package quabevex.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import quabevex.model.rectangle.Crane;

public class ControlsTest {

	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void close() {
		game.close();
	}

	private long hookX() {
		return game.controller.getSelCrane().getHangPoint().getX();
	}

	@Test(timeout = 20000)
	public void arrowSpeedsUpThenStopsOnGridLine() throws Exception {
		long start = hookX();
		game.press(KeyEvent.VK_RIGHT);
		game.steps(5);
		long first = hookX() - start;
		game.steps(5);
		long second = hookX() - start - first;
		assertTrue(first > 0);
		assertTrue(second > first);
		game.release(KeyEvent.VK_RIGHT);
		game.steps(20);
		assertEquals(0, hookX() % game.controller.getModel().getGrid());
	}
}
