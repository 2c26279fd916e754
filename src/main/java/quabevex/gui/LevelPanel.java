/*
 * Draws the current level from the controller's model onto a canvas. paintContent sets the
 * simulation's scale and viewpoint, paints background elements first and moving or annotating
 * elements over them, then resets the drawer to plain pixel coordinates for the status bar. The
 * private helpers each draw one kind of model object through the shared drawer. Equilibrium
 * markers are built from paintArr arrows. The y axis grows upward: the top edge t is larger than
 * the bottom edge b.
 */
package quabevex.gui;

import java.awt.Color;
import java.awt.Point;

import mstools.coords.Direction2Z;
import mstools.coords.Vector2D;
import mstools.coords.Vector2Z;
import mstools.coords.convex.Rectangle2D;
import mstools.gui.panel.DrawCanvas;

import quabevex.model.Level;
import quabevex.model.contact.Contact;
import quabevex.model.force.BoxEqui;
import quabevex.model.force.Force;
import quabevex.model.rectangle.Area;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.Task;
import quabevex.model.rectangle.box.Box;
import quabevex.sim.Controller;

public class LevelPanel extends DrawCanvas {
	
	private final Controller controller;

	public LevelPanel(Controller controller) {
		this.controller = controller;
	}

	private Level getModel() {
		return controller.getModel();
	}
	
	/**
	 * Draws the task rectangle's outline plus both diagonals as an X, all in magenta.
	 */
	private void paintTask(Task task) {
		long l = task.getL();
		long r = task.getR();
		long t = task.getT();
		long b = task.getB();
		Color taskColor = new Color(255, 100, 255);
		getDrawer().drawInterval(taskColor, new Vector2D(l, t), new Vector2D(r, b));
		getDrawer().drawInterval(taskColor, new Vector2D(r, t), new Vector2D(l, b));
		getDrawer().drawInterval(taskColor, new Vector2D(l, t), new Vector2D(r, t));
		getDrawer().drawInterval(taskColor, new Vector2D(r, t), new Vector2D(r, b));
		getDrawer().drawInterval(taskColor, new Vector2D(r, b), new Vector2D(l, b));
		getDrawer().drawInterval(taskColor, new Vector2D(l, b), new Vector2D(l, t));
	}

	/**
	 * The order of the checks sets the priority: a non-solid box is red even if it is also fixed
	 * or dense, and a fixed box is gray even if dense.
	 */
	private Color getBoxColor(Box box) {
		if (!box.isSolid())
			return Color.RED;
		if (box.isFixed())
			return Color.GRAY;
		if (box.isDense())
			return Color.BLACK;
		return Color.BLUE;
	}
	
	/**
	 * Fills and outlines the box, adds a hanger bar above the hang point of movable boxes, and
	 * crosses target boxes with magenta diagonals.
	 */
	private void paintBox(Box box) {
		// out lines:
		Rectangle2D rect = new Rectangle2D(box.getCenter().as2D(),
				box.getWidth() / 2., box.getHeight() / 2.);
		rect.fill(getBoxColor(box), getDrawer());
		rect.draw(Color.DARK_GRAY, getDrawer());

		// hanger:
		if (box.isMovable()) {
			Vector2D c = new Vector2D(box.getHangPoint().getX(),
					box.getHangPoint().getY() - getModel().getUnit() / 4);
			double fRad = getModel().getUnit();
			double lRad = getModel().getUnit() / 4.;
			getDrawer().fillRect(Color.DARK_GRAY, c, fRad, lRad);
		}

		// Aim:
		if (box.isTarget()) {
			getDrawer().drawInterval(new Color(255, 100, 255), box.getLB().as2D(), box.getRT().as2D());
			getDrawer().drawInterval(new Color(255, 100, 255), box.getLT().as2D(), box.getRB().as2D());
		}
	}

	/**
	 * Draws the orange frame around the play area: a horizontal beam one unit tall above the top
	 * edge, overhanging three units on each side, and a one-unit-wide post outside each side edge.
	 */
	private void paintArm() {
		Area area = getModel().getArea();
		long u = getModel().getUnit();
		long l = area.getL();
		long t = area.getT();
		long r = area.getR();
		long b = area.getB();
		
		long le = l - 3 * u;
		long lo = l - u;
		long re = r + 3 * u;
		long ro = r + u;
		long te = t + u;
		long be = b - u;
		
		Color armColor = Color.ORANGE;
		getDrawer().drawRect(armColor,
			new Vector2D((le + re) / 2., (t + te) / 2.), 
			(re - le) / 2., (te - t) / 2.);
		getDrawer().drawRect(armColor,
			new Vector2D((lo + l) / 2, (be + t) / 2), 
			(l - lo) / 2, (t - be) / 2);
		getDrawer().drawRect(armColor,
			new Vector2D((r + ro) / 2, (be + t) / 2), 
			(ro - r) / 2, (t - be) / 2);
		
		// zig-zag truss, two segments per step
		for (long x = le; x < re; x += u) { 
			getDrawer().drawInterval(armColor, new Vector2D(x, t), new Vector2D(x + u, te));
			x += u;
			if (x >= re) 
				break;
			getDrawer().drawInterval(armColor, new Vector2D(x, te), new Vector2D(x + u, t));
		}
		
		// Same zig-zag down both posts, alternating outward and inward diagonals per unit step; it
		// stops once y falls to one unit below the bottom edge.
		for (double y = t; y > b - u; y -= u) {
			getDrawer().drawInterval(armColor, new Vector2D(l, y), new Vector2D(lo, y - u));
			getDrawer().drawInterval(armColor, new Vector2D(r, y), new Vector2D(ro, y - u));
			y -= u;
			if (y <= b - u) 
				break;
			getDrawer().drawInterval(armColor, new Vector2D(lo, y), new Vector2D(l, y - u));
			getDrawer().drawInterval(armColor, new Vector2D(ro, y), new Vector2D(r, y - u));
		}
	}
	
	/**
	 * The first rectangle is a one-unit-thick ground strip spanning the walls just below ground
	 * height. The second blacks out the whole canvas from one unit below ground to the bottom
	 * edge, regardless of the walls.
	 */
	private void paintGround() {
		double cX = (getModel().getRightWall() + getModel().getLeftWall()) / 2.;
		double wX = getModel().getRightWall() - getModel().getLeftWall();
		double cY = getModel().getGroundHeight() - getModel().getUnit() / 2.;
		double wY = getModel().getUnit();
		getDrawer().fillRect(Color.BLACK, new Vector2D(cX, cY), wX / 2., wY / 2.);
	
		int zero = getDrawer().map(new Vector2D(0, getModel().getGroundHeight() - getModel().getUnit())).y;
		getDrawer().fillRect(Color.BLACK, new Point(0, zero), 
			new Point(getDrawer().getWidth(), getDrawer().getHeight()));
	}
	
	/**
	 * Draws the hook as an orange trapezoid above the hang point and two cables up to the crane
	 * height, each a third of a unit off centre. The bar is red while the crane holds something. A
	 * red dot marks a locked crane and a yellow dot the crane selected in the controller.
	 */
	private void paintCrane(Crane crane) {
		long unit = getModel().getUnit();
		Vector2D hook = crane.getHangPoint().as2D();
		long height = getModel().getCraneHeight();
		getDrawer().fillPolygon(Color.ORANGE, hook.add(new Vector2D(-unit, unit / 2)), 
				hook.add(new Vector2D(-unit / 2, unit)), 
				hook.add(new Vector2D(unit / 2, unit)), 
				hook.add(new Vector2D(unit, unit / 2)));
		
		Color hangColor;
		if (crane.hasHang())
			hangColor = Color.RED;
		else
			hangColor = Color.BLACK;
		getDrawer().fillRect(hangColor, hook.add(new Vector2D(0, unit / 4)), unit, unit / 4);
		
		getDrawer().drawInterval(Color.BLACK, hook.add(new Vector2D(-unit / 3, unit)), new Vector2D(hook.getX() - unit / 3, height));
		getDrawer().drawInterval(Color.BLACK, hook.add(new Vector2D(unit / 3, unit)), new Vector2D(hook.getX() + unit / 3, height));
		getDrawer().fillRect(Color.BLACK, new Vector2D(hook.getX(), height - unit / 4), unit, unit / 4);
		
		if (crane.isLocked())
			getDrawer().daubOval(Color.RED, new Vector2D(hook.getX() - unit / 2, height - unit / 4), unit / 6);
		if (crane == controller.getSelCrane())
			getDrawer().daubOval(Color.YELLOW, new Vector2D(hook.getX() + unit / 2, height - unit / 4), unit / 6);
	}
	
	private void paintForce(Force force) {
		Vector2D fr = force.getAttach().as2D();
		double len = force.getF().getValue();
		Vector2D to = fr.move(force.getDirection(),
				len * getModel().getUnit());
		Color forceColor = new Color(255, 0, 0);
		getDrawer().drawInterval(forceColor, fr, to);
		getDrawer().drawOval(Color.GRAY, fr, 4);
		getDrawer().daubOval(Color.RED, to, 4);
	}
	
	private void paintContact(Contact contact) {
		getDrawer().drawInterval(new Color(100, 255, 100),
				contact.getRear().as2D(),
				contact.getMiddle().as2D());
		getDrawer().drawInterval(new Color(0, 200, 0),
				contact.getMiddle().as2D(),
				contact.getFront().as2D());
	}
	
	/**
	 * Draws a red arrow from x to y. The head is head*wrat = unit/4 long, and wid scales its
	 * half-width. For example, with unit 24 the triangle covers the last 6 units, and the shaft is
	 * 1 thick, starting with a dot at x.
	 */
	private void paintArr(Vector2Z x, Vector2Z y, double wid) {
		double head = getModel().getUnit() / 6.;
		double wrat = 1.5;
		Vector2D dif = y.substract(x).as2D();
		Vector2D dir = dif.normalize().scalarMultiply(head * wrat);
		Vector2D mid = y.as2D().subtract(dir);
		Vector2D dL = dir.left().scalarMultiply(wid);
		Vector2D dR = dir.right().scalarMultiply(wid);
		// The shaft is given by its midpoint and half its vector, since it ends where the head
		// begins.
		Vector2D center = x.as2D().add(mid).scalarMultiply(.5);
		getDrawer().drawThick(Color.RED,
				center,
				dif.subtract(dir).scalarMultiply(.5),
				head / 4);
		getDrawer().daubOval(Color.RED,
				x.as2D(), head / 4);
		getDrawer().fillPolygon(Color.RED,
				mid.add(dL),
				mid.add(dR),
				y.as2D());
	}
	
	/**
	 * Shows rotational imbalance: for each direction, an arrow starts half a unit out from the
	 * centre and is turned by -rot.
	 */
	private void paintRot(BoxEqui equi) {
		Vector2Z center = equi.getBox().getCenter();
		int rot = equi.getRotEqui();
		long l = getModel().getUnit() * 5 / 6;
		long s = getModel().getUnit() / 2;
		getDrawer().drawOval(Color.RED,
				center.as2D(), s);
		for (Direction2Z dir: Direction2Z.values()) {
			Vector2Z ini = center.move(dir, s);
			Vector2Z end = ini.move(dir.rotate(-rot), l);
			paintArr(ini, end, 1);
		}
	}
	
	/**
	 * Rotation arrows take precedence: when isRotEqui is false, only those are drawn and the axis
	 * arrows are skipped. Otherwise each axis that is not balanced gets an arrow, with length
	 * scaled by the imbalance value times 5/6 of a unit.
	 */
	private void paintEqui(BoxEqui equi) {
		if (!equi.isRotEqui()) {
			paintRot(equi);
			return;
		}
		Vector2Z center = equi.getBox().getCenter();
		long l = getModel().getUnit() * 5 / 6;
		if (!equi.isVerEqui()) {
			Vector2Z end = center.add(new Vector2Z(0, equi.getVerEqui() * l));
			paintArr(center, end, 2);
		}
		if (!equi.isHorEqui()) {
			Vector2Z end = center.add(new Vector2Z(equi.getHorEqui() * l, 0));
			paintArr(center, end, 2);
		}
	}
	
	/**
	 * Runs after the drawer has been reset to scale 1 and zero origin. It clears a 16-high white
	 * band and prints the selected crane's hang point measured from the left wall, scaled by
	 * 3/unit. For example, with unit 30 and x = leftWall+45, it prints 4.50.
	 */
	private void paintStatus() {
		// Basic:
		double w = getDrawer().getWidth();
		double h = getDrawer().getHeight();
		getDrawer().fillRect(Color.WHITE, new Vector2D(w / 2, -8), w / 2, 8);
		
		// Position:
		double unit = getModel().getUnit();
		Vector2D pos = getModel().getSelCrane().getHangPoint().as2D();
		pos = pos.subtract(new Vector2D(getModel().getLeftWall(), 0));
		String string = String.format("%.2f, %.2f",
				pos.getX() * 3 / unit,
				pos.getY() * 3 / unit);
		getDrawer().drawString(Color.BLACK,
				string, new Vector2D(w / 2, -9));
	}
	
	@Override
	protected void paintContent() {
		// The viewpoint is the negated simulation centre, so the simulation view follows that
		// centre.
		getDrawer().setScale(controller.getSim().getScale());
		getDrawer().setViewpoint(controller.getSim().getCenter().as2D().minus(), null);
		getDrawer().fillBackground(new Color(200, 230, 255));
		
		for (Task task: getModel().getTasks())
			paintTask(task);
		paintArm();
		paintGround();
		
		// Boxes and everything after them are drawn over the arm and ground, with equilibrium
		// arrows last so nothing hides them.
		for (Box box: getModel().getBoxes())
			paintBox(box);
		for (Crane crane: getModel().getCranes())
			paintCrane(crane);
		for (Contact contact: getModel().getContacts())
			paintContact(contact);
		for (Force force: getModel().getForces())
			paintForce(force);
		for (BoxEqui equi: getModel().getEquis())
			paintEqui(equi);
		
		// Resets scale, origin and viewpoint so the status text uses pixel coordinates instead of
		// level coordinates.
		getDrawer().setScale(1);
		getDrawer().setZero(new Point());
		getDrawer().setViewpoint(new Vector2D(), null);
		paintStatus();
	}

}
