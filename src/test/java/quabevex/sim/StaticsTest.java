/*
 * Tests the crane simulation directly on a CraneSim built from level text, with no window,
 * stepping 0.01 s at a time. It covers when a crane may hang a box, and when letting go is refused
 * because the box would not stay put. It also covers blocking a crane that lifts another box, undo
 * of each action back to equilibrium, and the equilibrium check of levels at rest.
 */
package quabevex.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import mstools.coords.Vector2D;

import quabevex.model.Level;
import quabevex.model.LevelReader;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class StaticsTest {

	private static final String HEAD = "level 0\ninUnits false\narea 0 10 16\ncranes\n";

	private static CraneSim sim(String text) throws IOException {
		CraneSim sim = new CraneSim();
		sim.setModel(GameDriver.level(HEAD + text));
		return sim;
	}

	/**
	 * Holds the control for the given steps, then releases it and runs 50 more steps so the motion
	 * can settle.
	 */
	private static void drive(CraneSim sim, double dx, double dy, int steps) {
		sim.setControl(new Vector2D(dx, dy), false);
		for (int i = 0; i < steps; i++) {
			sim.step(0.01);
		}
		sim.setControl(new Vector2D(), false);
		for (int i = 0; i < 50; i++) {
			sim.step(0.01);
		}
	}

	@Test
	public void spaceHangsOnlyWithinHalfUnitOfHangPoint() throws IOException {
		CraneSim sim = sim("crane 460 120 false\ncrane 210 120 false\nend\ntasks\nend\n"
				+ "boxes\ntarget 120 0 120 120\nbox 360 0 120 120\nend\n");
		// The first crane, at 460, is 40 from the box centre at 420 and hangs nothing. The second,
		// at 210, is 30 from the target centre at 180 and hangs it.
		sim.switchHang();
		assertFalse(sim.getSelCrane().hasHang());
		sim.switchCrane();
		sim.switchHang();
		Crane crane = sim.getSelCrane();
		assertTrue(crane.isLocked());
		assertTrue(crane.getBox().isTarget());
	}

	/**
	 * The crane starts holding its box, and switchHang tries to let go. A refused let-go must keep
	 * the same box and leave the crane locked.
	 */
	private static boolean letsGo(String craneAndBoxes) throws IOException {
		CraneSim sim = sim("crane " + craneAndBoxes + "end\n");
		Crane crane = sim.getSelCrane();
		Box box = crane.getBox();
		sim.switchHang();
		if (crane.hasHang()) {
			assertSame(box, crane.getBox());
			assertTrue(crane.isLocked());
		}
		return !crane.hasHang();
	}

	@Test
	public void boxIsLetGoOnlyWhereItStandsStill() throws IOException {
		String hung = "180 240 true\ntarget 120 120 120 120\nend\ntasks\nend\nboxes\n";
		// The target is let go on the ground and onto a same-width box below it. It is refused
		// with nothing below, and over a box reaching only 120..150, which is 30 of its 120 width.
		assertTrue(letsGo("180 120 true\ntarget 120 0 120 120\nend\ntasks\nend\nboxes\n"));
		assertTrue(letsGo(hung + "box 120 0 120 120\n"));
		assertFalse(letsGo(hung));
		assertFalse(letsGo(hung + "box 0 0 150 120\n"));
		// Friction is capped: a dense box wedged between the wall and a fixed box falls.
		assertFalse(letsGo("60 240 true\nstone 0 120 120 120\nend\ntasks\nend\nboxes\nfixed 120 0 120 360\n"));
	}

	@Test
	public void craneHoldingUpAnotherBoxIsBlocked() throws IOException {
		// The held 360-wide box lies on the ground, with another box resting on its right end.
		CraneSim sim = sim("crane 180 120 true\nbox 0 0 360 120\nend\ntasks\nend\n"
				+ "boxes\nbox 240 120 120 120\nend\n");
		Crane crane = sim.getSelCrane();
		drive(sim, 0, 1, 30);
		assertTrue(crane.isBlocked());
		assertTrue(crane.isLocked());
		// Lifting is refused: after 30 steps up the crane is blocked and locked, and the hang
		// point stays at 120.
		assertEquals(120, crane.getHangPoint().getY());
		sim.switchCrane();
		// Switching to the other crane clears the block.
		assertFalse(crane.isBlocked());
	}

	@Test
	public void undoRestoresEachActionInEquilibrium() throws IOException {
		CraneSim sim = sim("crane 180 120 false\ncrane 900 300 false\nend\ntasks\nend\n"
				+ "boxes\ntarget 120 0 120 120\nend\n");
		Level level = sim.getModel();
		Crane crane = sim.getSelCrane();
		Box box = level.getBoxes().get(0);
		sim.switchHang();
		drive(sim, 0, 1, 30);
		drive(sim, 1, 0, 30);
		// The 300 steps down set the box back on the ground, to the right of where it started.
		drive(sim, 0, -1, 300);
		assertEquals(0, box.getB());
		assertTrue(box.getL() > 120);
		sim.switchHang();
		assertFalse(crane.hasHang());
		sim.switchCrane();

		// The undos walk back over the crane switch, the let-go, all three drives as one step, and
		// the hang, in that order.
		sim.undo();
		assertSame(crane, sim.getSelCrane());
		sim.undo();
		assertSame(box, crane.getBox());
		assertTrue(level.findEqui());
		sim.undo();
		assertEquals(120, box.getL());
		assertTrue(crane.isLocked());
		sim.undo();
		assertFalse(crane.hasHang());
		assertEquals(180, crane.getHangPoint().getX());
		assertTrue(level.findEqui());
	}

	@Test
	public void levelStandingOnGroundIsInEquilibrium() throws IOException {
		// Built-in levels 0 and 1 start at rest, but a box floating 60 above the ground does not.
		assertTrue(new LevelReader(0).read().findEqui());
		assertTrue(new LevelReader(1).read().findEqui());
		assertFalse(GameDriver.level(HEAD + "crane 900 300 false\nend\ntasks\nend\nboxes\nbox 120 60 120 120\nend\n")
				.findEqui());
	}
}
