/*
 * Checks that a level saved after play loads back with the same content. It also checks that
 * malformed text, or a built-in level that fails to load, shows a File error dialog and keeps the
 * current Level. describe() turns a level into comparable text: sorted box lines, then a header
 * line, then crane and task lines.
 */
package quabevex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Rectangle;
import quabevex.model.rectangle.Task;
import quabevex.model.rectangle.box.Box;
import quabevex.sim.GameDriver;

public class LevelFileTest {

	/**
	 * One crane holds the target and a second crane is empty. The boxes are of the fixed, stone,
	 * fire and dead kinds, so several kinds of box pass through saving.
	 */
	private static final String LEVEL = "level 3\ninUnits true\narea 1 10 17\ncranes\n"
			+ "crane 3 2 true\ntarget 2 0 2 2\ncrane 10 5 false\nend\ntasks\ntask 11 0 2 2\nend\n"
			+ "boxes\nfixed 14 0 2 3\nstone 6 0 2 2\nfire 8 0 1 1\ndead 4 0 1 1\nend\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GameDriver game;

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void close() {
		game.close();
	}

	private static String place(Rectangle rectangle) {
		// A rectangle's left, bottom, right and top, in that order.
		return rectangle.getL() + " " + rectangle.getB() + " " + rectangle.getR() + " " + rectangle.getT();
	}

	private static String describe(Box box) {
		// The five flags are joined with no separator, for example "truefalsetruefalsefalse".
		return place(box) + " " + box.isTarget() + box.isMovable() + box.isSolid() + box.isFixed() + box.isDense();
	}

	private static String describe(Level level) {
		List<String> lines = new ArrayList<>();
		for (Box box : level.getBoxes()) {
			lines.add(describe(box));
		}
		// Sorting first makes the text independent of box order; the header is inserted at the
		// front only afterwards, so it stays first.
		lines.sort(null);
		lines.add(0, level.getLevel() + " " + level.getLeftWall() + " " + level.getCraneHeight() + " " + level.getRightWall());
		for (Crane crane : level.getCranes()) {
			// A crane's line carries its held box, so a hang is compared along with the box's
			// position.
			lines.add("crane " + crane.getHangPoint().getX() + " " + crane.getHangPoint().getY()
					+ (crane.hasHang() ? " " + describe(crane.getBox()) : ""));
		}
		for (Task task : level.getTasks()) {
			lines.add("task " + place(task));
		}
		return String.join("\n", lines);
	}

	@Test(timeout = 20000)
	public void savedLevelOpensTheSame() throws Exception {
		game.open(LEVEL);
		game.press(KeyEvent.VK_UP);
		// After 30 steps with UP held and 50 more after release, the saved state has the held box
		// above the ground, as the next assert checks.
		game.steps(30);
		game.release(KeyEvent.VK_UP);
		game.steps(50);
		Level level = game.controller.getModel();
		assertTrue(level.getSelCrane().getBox().getB() > 0);
		File saved = folder.newFile("saved.she");
		game.controller.saveLevel(saved);
		game.controller.loadLevel(saved);
		// The levels are compared as text, because the loaded level is a new object.
		assertEquals(describe(level), describe(game.controller.getModel()));
	}

	@Test(timeout = 20000)
	public void malformedLevelIsRefused() throws Exception {
		Level level = game.controller.getModel();
		// An empty file, a level index that is not a number, and an unknown box kind must each
		// raise the dialog.
		for (String text : new String[] { "", "level zero\n", LEVEL.replace("stone", "glass") }) {
			AtomicBoolean shown = GameDriver.answer("File error", GameDriver.click("OK"));
			game.open(text);
			assertTrue(shown.getAndSet(true));
			assertSame(level, game.controller.getModel());
		}
		AtomicBoolean shown = GameDriver.answer("File error", GameDriver.click("OK"));
		// Loading built-in level 5 is expected to fail in the same way, with the dialog, and leave
		// the model as it was.
		game.controller.loadLevel(5);
		assertTrue(shown.getAndSet(true));
		assertSame(level, game.controller.getModel());
	}
}
