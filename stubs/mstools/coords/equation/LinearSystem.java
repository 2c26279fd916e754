/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords.equation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math.optimization.GoalType;
import org.apache.commons.math.optimization.OptimizationException;
import org.apache.commons.math.optimization.RealPointValuePair;
import org.apache.commons.math.optimization.linear.LinearConstraint;
import org.apache.commons.math.optimization.linear.LinearObjectiveFunction;
import org.apache.commons.math.optimization.linear.SimplexSolver;

/**
 * Linear equations over variables with a function to minimise, solved by the simplex method.
 */
public class LinearSystem {

	private final Map<Variable, Integer> variables = new LinkedHashMap<>();
	private final List<LinearEquation> equations = new ArrayList<>();
	private LinearCombination function = new LinearCombination();
	private int iterations;

	public void addVariable(Variable variable) {
		variables.putIfAbsent(variable, variables.size());
	}

	public void addEquation(LinearEquation equation) {
		equations.add(equation);
		equation.summands.keySet().forEach(this::addVariable);
	}

	/** The function to minimise. */
	public void setFunction(LinearCombination function) {
		this.function = function;
		function.summands.keySet().forEach(this::addVariable);
	}

	private double[] coefs(LinearCombination combination) {
		double[] result = new double[variables.size()];
		combination.summands.forEach((variable, coef) -> result[variables.get(variable)] += coef);
		return result;
	}

	/**
	 * Minimises the function with every variable non-negative; each variable then holds its value.
	 * @return false when the system has no solution or no minimum
	 */
	public boolean solveNonnegative() {
		List<LinearConstraint> constraints = new ArrayList<>();
		for (LinearEquation equation : equations) {
			constraints.add(new LinearConstraint(coefs(equation), equation.relationship, equation.result));
		}
		SimplexSolver solver = new SimplexSolver();
		solver.setMaxIterations(100000);
		try {
			RealPointValuePair solution = solver.optimize(new LinearObjectiveFunction(coefs(function), 0),
					constraints, GoalType.MINIMIZE, true);
			double[] point = solution.getPoint();
			variables.forEach((variable, index) -> variable.setValue(point[index]));
			return true;
		} catch (OptimizationException ex) {
			return false;
		} finally {
			iterations = solver.getIterations();
		}
	}

	public int getVariableNumber() {
		return variables.size();
	}

	public int getIterations() {
		return iterations;
	}
}
