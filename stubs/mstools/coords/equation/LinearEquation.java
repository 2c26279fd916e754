/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords.equation;

import org.apache.commons.math.optimization.linear.Relationship;

/**
 * The summands, related by the relationship to the result: sum(coef * variable) REL result.
 */
public class LinearEquation extends LinearCombination {

	final Relationship relationship;
	double result;

	/** An equality. */
	public LinearEquation() {
		this(Relationship.EQ);
	}

	public LinearEquation(Relationship relationship) {
		this.relationship = relationship;
	}

	/** Adds the value to the right-hand side. */
	public void addResult(double value) {
		result += value;
	}
}
