/* Replacement of the mstools library, written from the game's callers. */
package mstools.coords.equation;

/**
 * An unknown of a linear system; it holds its value from the last solve.
 */
public class Variable {

	private final String name;
	private double value;

	public Variable(String name) {
		this.name = name;
	}

	public double getValue() {
		return value;
	}

	void setValue(double value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name + " = " + value;
	}
}
