/* Replacement of the mstools library, written from the game's callers. */
package mstools;

/**
 * Measures the time between start() and stop().
 */
public class TimeMeter {

	private long start;
	private long stop;

	public void start() {
		start = System.nanoTime();
	}

	public void stop() {
		stop = System.nanoTime();
	}

	public double getMikro() {
		return (stop - start) / 1e3;
	}

	public double getMili() {
		return (stop - start) / 1e6;
	}
}
