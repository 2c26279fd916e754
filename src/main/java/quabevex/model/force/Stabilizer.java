/*
 * Finds the contacts between boxes, ground, walls and locked cranes, then sets up and solves one
 * nonnegative linear system that says whether every stabilising box can be held in balance.
 * stabilize drives it: it first fills the contact list, then builds a BoxEqui for each stabilising
 * box and adds friction equations for each contact. It solves the system and finally checks each
 * BoxEqui's leftover imbalance. getForces reads the same contact list, so it reflects whatever
 * contacts addContacts has collected.
 */
package quabevex.model.force;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mstools.TimeMeter;
import mstools.coords.Vector2Z;
import mstools.coords.equation.LinearCombination;
import mstools.coords.equation.LinearSystem;

import quabevex.model.Level;
import quabevex.model.contact.BoxContact;
import quabevex.model.contact.Contact;
import quabevex.model.contact.CraneContact;
import quabevex.model.contact.GroundContact;
import quabevex.model.contact.WallContact;
import quabevex.model.rectangle.Crane;
import quabevex.model.rectangle.box.Box;

public class Stabilizer {
	
	private final Level model;
	
	private final List<Contact> contacts;
	private final Map<Box, BoxEqui> boxEquis;
	
	public Stabilizer(Level model) {
		this.model =  model;
		
		contacts = new LinkedList<>();
		boxEquis = new HashMap<>();
	}
	
	/**
	 * Returns false when the solver finds no nonnegative solution, or when any box still has an
	 * imbalance outside tolerance.
	 */
	public boolean stabilize() {
		TimeMeter timer = new TimeMeter();
		timer.start();
		addContacts();
		
		LinearSystem system = new LinearSystem();
		LinearCombination function = new LinearCombination();
		
		for ( Box box : model.getBoxes() ) {
			// Boxes that do not stabilise get no balance equations, but their force variables are
			// still registered so that contact equations that mention them stay in the system.
			if ( !box.stabilises() ) {
				for ( Force force : getForces(box) ) {
					system.addVariable(force.getF());
				}
				continue;
			}
			BoxEqui equi = new BoxEqui(this, box);
			boxEquis.put(box, equi);
			system.addEquation(equi.getRotEquation());
			system.addEquation(equi.getVerEquation());
			system.addEquation(equi.getHorEquation());
			equi.addToFunction(function);
		}
		
		// Each contact adds two friction-bound equations and one friction equation linking its
		// force variables.
		for ( Contact contact : getContacts() ) {
			system.addEquation(contact.getFriPosEquation());
			system.addEquation(contact.getFriNegEquation());
			system.addEquation(contact.getFrictionEquation());
		}
		
		system.setFunction(function);
		
		boolean result = system.solveNonnegative();
		
		timer.stop();		
		System.out.printf("Solving in %6.1f mikrosec (%6.2f milisec): %4d variables, %4d iterations, result %s\n",
				timer.getMikro(),timer.getMili(), system.getVariableNumber(), system.getIterations(), result);
		
		if ( !result ) {
			System.out.printf("############# FAILURE #############");
			return false;
		}
		// A solution alone is not enough: a box whose slack difference exceeds 1e-5 on any axis
		// counts as unbalanced.
		for ( BoxEqui equi : boxEquis.values() ) {
			if ( !equi.isEqui() ) {
				return false;
			}
		}
		return true;
	}
	
	public List<Contact> getContacts() {
		return contacts;
	}
	
	/**
	 * Builds a fresh list on each call by letting every contact add the forces it applies to this
	 * box; contacts that do not touch the box are expected to add nothing.
	 */
	public List<Force> getForces(Box box) {
		List<Force> result = new LinkedList<>();
		for ( Contact contact : getContacts() ) {
			contact.addForces(result, box);
		}
		return result;
	}

	public List<Force> getForces() {
		List<Force> result = new LinkedList<>();
		for ( Box box : model.getBoxes() ) {
			for ( Contact contact : getContacts() ) {
				contact.addForces(result, box);
			}
		}
		return result;
	}

	public Collection<BoxEqui> getEquis() {
		return boxEquis.values();
	}
	
	/**
	 * Tests every ordered pair of boxes, so both the (A,B) and (B,A) orders are tried; addBoxBox
	 * only acts when left is above or to the left of right.
	 */
	protected void addContacts() {
		for ( Box left : model.getBoxes() ) {
			addBoxGround(left);
			addBoxWall(left);
			addBoxCrane(left);
			for ( Box right : model.getBoxes() ) {
				addBoxBox(left, right);
			}
		}
	}
	
	protected final void addBoxBox(Box left, Box right) {
		if ( left.equals(right) ) {
			return;
		}
		if ( !left.interacts() ) {
			return;
		}
		if ( !right.interacts() ) {
			return;
		}
		// Left rests on right: the contact runs along the shared horizontal overlap. For example,
		// left spanning x 0..4 and right spanning x 2..6 give a contact from x 2 to 4; if they
		// only touch at a corner, l >= r and no contact is added.
		if ( left.getB() == right.getT() ) {
			long l = Math.max(left.getL(), right.getL());
			long r = Math.min(left.getR(), right.getR());
			Vector2Z rear  = new Vector2Z(l, left.getB());
			Vector2Z fron = new Vector2Z(r, left.getB());
			if ( l >= r ) return;
			contacts.add(new BoxContact(rear, fron, left, right));
			return;
		}
		// Left touches right side by side: the contact is the shared vertical overlap along left's
		// right edge, running from the bottom to the top.
		if ( left.getR() == right.getL() ) {
			long t = Math.min(left.getT(), right.getT());
			long b = Math.max(left.getB(), right.getB());
			Vector2Z rear  = new Vector2Z(left.getR(), b);
			Vector2Z fron = new Vector2Z(left.getR(), t);
			if ( b >= t ) return;
			contacts.add(new BoxContact(rear, fron, left, right));
			return;
		}
		return;
	}
	
	/**
	 * Only a locked crane transmits force; the contact runs along the part of the box top that the
	 * crane spans.
	 */
	protected final void addBoxCrane(Box box) {
		if ( !box.isHanged() ) {
			return;
		}
		if ( !box.getCrane().isLocked() ) {
			return;
		}
		Crane crane = box.getCrane();
		long l = Math.max(box.getL(), crane.getL());
		long r = Math.min(box.getR(), crane.getR());
		Vector2Z rear  = new Vector2Z(l, box.getT());
		Vector2Z fron = new Vector2Z(r, box.getT());
		contacts.add(new CraneContact(rear, fron, crane, box));
	}
	
	protected final void addBoxGround(Box box) {
		if ( !box.interacts() ) {
			return;
		}
		// Exact equality: a box one unit above the ground gets no ground contact.
		if ( box.getB() != model.getGroundHeight() ) {
			return;
		}
		Vector2Z rear  = box.getLB();
		Vector2Z fron = box.getRB();
		contacts.add(new GroundContact(rear, fron, box));
	}
	
	protected final void addBoxWall(Box box) {
		if ( !box.interacts() ) {
			return;
		}
		// A box touching both walls gets two wall contacts, one per side, each ordered so that it
		// runs along its edge in opposite vertical directions.
		if ( box.getL() == model.getLeftWall() ) {
			Vector2Z rear  = box.getLB();
			Vector2Z fron = box.getLT();
			contacts.add(new WallContact(rear, fron, box));
		}
		if ( box.getR() == model.getRightWall() ) {
			Vector2Z rear  = box.getRT();
			Vector2Z fron = box.getRB();
			contacts.add(new WallContact(rear, fron, box));
		}
	}
	
	/**
	 * Returns null for non-stabilising boxes, and also for boxes that had no BoxEqui built by
	 * stabilize.
	 */
	public BoxEqui getEqui(Box box) {
		if ( !box.stabilises() ) {
			return null;
		}
		return boxEquis.get(box);
	}
}
