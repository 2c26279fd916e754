/* Replacement of the mstools library, written from the game's callers. */
package mstools.simulation;

import mstools.input.EventAction;
import mstools.input.Input;

/**
 * The game loop: on its own thread, each step reads the input, advances the simulation, redraws
 * and logs, paced to dTime seconds. Registered actions run on the loop thread, once per stroke of
 * their key or button, when the input is updated.
 */
public abstract class SimController {

	private final double dTime;
	private final Input input = new Input();
	private volatile boolean running;
	private Thread loop;

	public SimController(double dTime) {
		this.dTime = dTime;
	}

	public Input getInput() {
		return input;
	}

	/** Runs the loop; called from the loop's own actions, it goes on. */
	public synchronized void start() {
		running = true;
		if (loop == null || !loop.isAlive()) {
			loop = new Thread(this::run, "simulation");
			loop.setDaemon(true);
			loop.start();
		}
	}

	/** Ends the loop after its current step; called from the loop itself, it stops after it. */
	public void stop() {
		Thread current;
		synchronized (this) {
			running = false;
			current = loop;
		}
		if (current != null && current != Thread.currentThread()) {
			try {
				current.join();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void run() {
		long next = System.nanoTime();
		while (running) {
			doStepInput();
			doStepSim(dTime);
			doStepGui();
			doStepLog();
			next += (long) (dTime * 1e9);
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1000000, (int) (wait % 1000000));
				} catch (InterruptedException ex) {
					return;
				}
			} else {
				next = System.nanoTime();
			}
		}
	}

	protected abstract void doStepInput();

	protected abstract void doStepSim(double dTime);

	protected abstract void doStepGui();

	protected abstract void doStepLog();

	/** Runs the action once per stroke of the key; every caller passes true for inLoop. */
	public void registerPress(int keyCode, boolean inLoop, EventAction action) {
		input.register(keyCode, action);
	}

	/** Like registerPress. */
	public void registerClick(int keyCode, boolean inLoop, EventAction action) {
		input.register(keyCode, action);
	}

	/** Runs the action once per press of the joystick button. */
	public void registerJoyPress(String button, boolean inLoop, EventAction action) {
		input.register(button, action);
	}

	/** Like registerJoyPress. */
	public void registerJoyClick(String button, boolean inLoop, EventAction action) {
		input.register(button, action);
	}
}
