/* Replacement of the mstools library, written from the game's callers. */
package mstools.simulation;

/**
 * A simulation advanced in steps of a given time.
 */
public abstract class Simulation {

	private double dTime;
	private double totalTime;

	public void step(double dTime) {
		this.dTime = dTime;
		totalTime += dTime;
		doStep();
	}

	protected abstract void doStep();

	public double getDTime() {
		return dTime;
	}

	public double getTotalTime() {
		return totalTime;
	}
}
