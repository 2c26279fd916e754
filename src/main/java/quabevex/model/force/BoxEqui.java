/*
 * Checks whether one box is in force balance, by giving the linear solver three equations
 * (vertical, horizontal and rotational) and reading back how far each one misses. Each equation
 * sums the contact forces that the owning Stabilizer reports for the box, plus a pair of
 * nonnegative slack variables. After the solver runs, each pair's difference is the leftover
 * imbalance on that axis. The three equation getters and addToFunction must be fed into the same
 * system before the slack values mean anything.
 */
package quabevex.model.force;

import mstools.coords.equation.LinearCombination;
import mstools.coords.equation.LinearEquation;
import mstools.coords.equation.Variable;

import quabevex.model.rectangle.box.Box;

public class BoxEqui {
	
	private final Stabilizer stabilizer;
	private final Box box;
	
	/**
	 * Slack pairs, one per axis; each pair's positive part minus its negative part is the axis
	 * imbalance, so a balanced axis can show both values at zero.
	 */
	private final Variable verPos, verNeg, horPos, horNeg, rotPos, rotNeg;
	
	protected BoxEqui(Stabilizer stabilizer, Box box) {
		this.stabilizer = stabilizer;
		this.box = box;
		
		verPos = new Variable("ver pos");
		verNeg = new Variable("ver neg");
		horPos = new Variable("hor pos");
		horNeg = new Variable("hor neg");
		rotPos = new Variable("rot pos");
		rotNeg = new Variable("rot neg");
	}

	/**
	 * Vertical balance: the box weight is the equation's result, and each force adds its vertical
	 * coefficient times its magnitude variable.
	 */
	protected LinearEquation getVerEquation() {
		LinearEquation verEq = new LinearEquation();
		verEq.addResult(box.getWeight());
		for ( Force force : stabilizer.getForces(box) ) {
			verEq.addSummand(force.getVCoef(), force.getF());
		}
		verEq.addSummand(-1, verPos);
		verEq.addSummand(1, verNeg);
		return verEq;
	}

	protected LinearEquation getHorEquation() {
		LinearEquation horEq = new LinearEquation();
		for ( Force force : stabilizer.getForces(box) ) {
			horEq.addSummand(force.getHCoef(), force.getF());
		}
		horEq.addSummand(-1, horPos);
		horEq.addSummand(1, horNeg);
		return horEq;
	}
	
	/**
	 * Each moment coefficient is divided by the box diameter, which keeps rotational terms on a
	 * scale near the force terms; a zero diameter would divide by zero.
	 */
	protected LinearEquation getRotEquation() {
		LinearEquation rotEq = new LinearEquation();
		double boxDiam = box.getDiam();
		for ( Force force : stabilizer.getForces(box) ) {
			double coef = force.getMCoef(box.getCenter());
			coef /= boxDiam;
			rotEq.addSummand(coef, force.getF());
		}
		rotEq.addSummand(-1, rotPos);
		rotEq.addSummand(1, rotNeg);
		return rotEq;
	}
	
	public double getVerEquiVal() {
		return verPos.getValue()-verNeg.getValue();
	}

	public double getHorEquiVal() {
		return horPos.getValue()-horNeg.getValue();
	}

	public double getRotEquiVal() {
		return rotPos.getValue()-rotNeg.getValue();
	}
	
	/**
	 * Maps an imbalance to its sign with a tolerance of 1e-5; for example 0.00002 gives 1,
	 * -0.00003 gives -1 and 0.000005 gives 0.
	 */
	private int small(double value) {
		if ( value > 0.00001 ) {
			return 1;
		} else if ( value < -0.00001 ) {
			return -1;
		} else {
			return 0;
		}
	}

	public int getVerEqui() {
		return small(getVerEquiVal());
	}

	public int getHorEqui() {
		return small(getHorEquiVal());
	}

	public int getRotEqui() {
		return small(getRotEquiVal());
	}

	public boolean isVerEqui() {
		return getVerEqui() == 0;
	}

	public boolean isHorEqui() {
		return getHorEqui() == 0;
	}

	public boolean isRotEqui() {
		return getRotEqui() == 0;
	}
	
	public boolean isEqui() {
		return isVerEqui() && isHorEqui() && isRotEqui();
	}
	
	public Box getBox() {
		return box;
	}

	/**
	 * Adds all six slack variables with weight 1 to the function given to the solver, so the total
	 * slack of every balanced box enters one shared function.
	 */
	void addToFunction(LinearCombination function) {
		function.addSummand(1, verPos);
		function.addSummand(1, verNeg);
		function.addSummand(1, horPos);
		function.addSummand(1, horNeg);
		function.addSummand(1, rotPos);
		function.addSummand(1, rotNeg);
		
	}
	
}
