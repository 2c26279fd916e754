/*
 * Checks key handling by sending key events to the canvas and running loop steps by hand through
 * GameDriver, so each assertion sees a known number of 0.01 s steps. The tests cover arrow
 * acceleration and grid snapping, slow Shift moves, the wall stop, one toggle per space stroke,
 * and keys typed in another window. They also cover crane switching, undo, zoom, screenshots and
 * moving on after a finished level.
 */
package quabevex.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JTextField;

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

	/** Loads level 0 with the crane holding the target on the ground, left of the task or on it. */
	private void loadHolding(int x) throws Exception {
		// The crane stands at x+1 over the centre of the 2-wide target. With x = 11 the target
		// covers the task at 11..13; with x = 2 it lies at 2..4, clear of the task.
		game.open("level 0\ninUnits true\narea 0 10 16\ncranes\ncrane " + (x + 1)
				+ " 2 true\ntarget " + x + " 0 2 2\nend\ntasks\ntask 11 0 2 2\nend\nboxes\nend\n");
	}

	private long hookX() {
		return game.controller.getSelCrane().getHangPoint().getX();
	}

	@Test(timeout = 20000)
	public void arrowSpeedsUpThenStopsOnGridLine() throws Exception {
		long start = hookX();
		game.press(KeyEvent.VK_RIGHT);
		game.steps(5);
		// first is the distance covered in steps 1 to 5, and second the distance in steps 6 to 10;
		// second > first means the hook speeds up.
		long first = hookX() - start;
		game.steps(5);
		long second = hookX() - start - first;
		assertTrue(first > 0);
		assertTrue(second > first);
		game.release(KeyEvent.VK_RIGHT);
		game.steps(20);
		// After release the hook coasts on and stops at an x that is a multiple of the grid.
		assertEquals(0, hookX() % game.controller.getModel().getGrid());
	}

	@Test(timeout = 20000)
	public void shiftMovesSlowlyAndStopsAtOnce() throws Exception {
		long start = hookX();
		game.press(KeyEvent.VK_SHIFT);
		game.press(KeyEvent.VK_RIGHT);
		game.steps(10);
		long slow = hookX() - start;
		game.release(KeyEvent.VK_RIGHT);
		game.steps(1);
		// One step after release the hook has not moved further, so a Shift move does not coast.
		assertEquals(start + slow, hookX());
		game.release(KeyEvent.VK_SHIFT);
		game.press(KeyEvent.VK_RIGHT);
		game.steps(10);
		assertTrue(slow > 0);
		// Without Shift, the same 10 steps cover more than the Shift run did.
		assertTrue(hookX() - start - slow > slow);
	}

	@Test(timeout = 20000)
	public void moveIntoWallStopsAtNearestFreePosition() throws Exception {
		game.press(KeyEvent.VK_LEFT);
		game.steps(100);
		// Driving left for 100 steps leaves the hook exactly one unit right of the left wall.
		assertEquals(game.controller.getModel().getLeftWall() + game.controller.getModel().getUnit(), hookX());
	}

	@Test(timeout = 20000)
	public void spaceTogglesOncePerStroke() throws Exception {
		loadHolding(2);
		Crane crane = game.controller.getSelCrane();
		game.press(KeyEvent.VK_SPACE);
		// Space held for five steps toggles only once, letting go of the box.
		game.steps(5);
		assertFalse(crane.hasHang());
		game.release(KeyEvent.VK_SPACE);
		// A new stroke picks the box up again.
		game.key(KeyEvent.VK_SPACE);
		assertTrue(crane.hasHang());
	}

	@Test(timeout = 20000)
	public void keysInDialogAreNoGameKeysButReleaseHeldOnes() throws Exception {
		loadHolding(2);
		Crane crane = game.controller.getSelCrane();
		JDialog dialog = new JDialog(game.frame, "Save");
		JTextField field = new JTextField(20);
		dialog.add(field);
		dialog.pack();
		dialog.setVisible(true);
		// Space pressed and released in another window's text field must not reach the game.
		GameDriver.send(field, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_SPACE);
		GameDriver.send(field, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_SPACE);
		game.steps(5);
		assertTrue(crane.hasHang());
		// Space pressed on the canvas toggles. Its release arrives in the dialog, yet it still
		// ends the hold, because the next stroke toggles again.
		game.press(KeyEvent.VK_SPACE);
		GameDriver.send(field, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_SPACE);
		game.steps(1);
		assertFalse(crane.hasHang());
		game.key(KeyEvent.VK_SPACE);
		assertTrue(crane.hasHang());
		dialog.dispose();
	}

	@Test(timeout = 20000)
	public void enterSwitchesCrane() throws Exception {
		// Level 1 has a second crane, and ENTER selects it.
		game.controller.loadLevel(1);
		game.key(KeyEvent.VK_ENTER);
		assertSame(game.controller.getModel().getCranes().get(1), game.controller.getSelCrane());
	}

	@Test(timeout = 20000)
	public void backspaceUndoesMove() throws Exception {
		long start = hookX();
		game.press(KeyEvent.VK_RIGHT);
		game.steps(20);
		game.release(KeyEvent.VK_RIGHT);
		game.steps(50);
		assertTrue(hookX() > start);
		game.key(KeyEvent.VK_BACK_SPACE);
		assertEquals(start, hookX());
	}

	@Test(timeout = 20000)
	public void pagesZoomInAndOut() throws Exception {
		double scale = game.controller.getSim().getScale();
		game.key(KeyEvent.VK_PAGE_UP);
		assertTrue(game.controller.getSim().getScale() > scale);
		game.key(KeyEvent.VK_PAGE_DOWN);
		// Two PAGE_DOWN strokes undo the zoom-in and then go below the starting scale.
		game.key(KeyEvent.VK_PAGE_DOWN);
		assertTrue(game.controller.getSim().getScale() < scale);
	}

	@Test(timeout = 20000)
	public void insertSavesScreenshotAndGameGoesOn() throws Exception {
		File folder = new File(System.getProperty("user.dir"));
		game.controller.start();
		game.press(KeyEvent.VK_INSERT);
		game.release(KeyEvent.VK_INSERT);
		File[] shots;
		// Polls the working folder until a screenshot_*.png appears, then waits 100 ms before
		// reading it; each shot must decode as an image and is then removed.
		while ((shots = folder.listFiles((dir, name) -> name.startsWith("screenshot_") && name.endsWith(".png"))).length == 0) {
			Thread.sleep(20);
		}
		Thread.sleep(100);
		for (File shot : shots) {
			assertNotNull(javax.imageio.ImageIO.read(shot));
			shot.delete();
		}
		double time = game.controller.getSim().getTotalTime();
		Thread.sleep(200);
		// Total time still grows, so taking the screenshot did not leave the game stopped.
		assertTrue(game.controller.getSim().getTotalTime() > time);
	}

	@Test(timeout = 20000)
	public void finishedLevelLoadsNext() throws Exception {
		loadHolding(11);
		// Setting the target down on the task finishes level 0, and after OK on the success dialog
		// level 1 is loaded.
		AtomicBoolean shown = GameDriver.answer("Success!", GameDriver.click("OK"));
		game.key(KeyEvent.VK_SPACE);
		game.steps(1);
		assertTrue(shown.getAndSet(true));
		assertEquals(1, game.controller.getModel().getLevel());
		game.controller.loadLevel(0);
		shown = GameDriver.answer("Success!", GameDriver.click("OK"));
		// Plain N, without Ctrl, must also bring up the success dialog and advance from level 0 to
		// level 1.
		game.key(KeyEvent.VK_N);
		assertTrue(shown.getAndSet(true));
		assertEquals(1, game.controller.getModel().getLevel());
	}
}
