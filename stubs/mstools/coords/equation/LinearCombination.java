/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords.equation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A sum of coefficients times variables; a variable added twice sums its coefficients.
 */
public class LinearCombination {

	final Map<Variable, Double> summands = new LinkedHashMap<>();

	public void addSummand(double coef, Variable variable) {
		summands.merge(variable, coef, Double::sum);
	}
}
