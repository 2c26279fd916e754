/*
 * Runs the game loop around a CraneSim. It binds keys and joystick buttons to sim commands and
 * loads, saves and advances levels through LevelReader and LevelWriter. On each input step it
 * turns arrow keys and joystick axes into a control vector with a slow flag. It forwards
 * simulation steps to the sim. The Level is held only by the sim, so the model getters and setters
 * here delegate to it.
 */
package quabevex.sim;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import mstools.coords.Vector2D;
import mstools.input.EventAction;
import mstools.input.Joystick;
import mstools.input.Keyboard;
import mstools.simulation.SimController;

import quabevex.gui.MainFrame;
import quabevex.level.Levels;
import quabevex.model.Level;
import quabevex.model.LevelReader;
import quabevex.model.LevelWriter;
import quabevex.model.rectangle.Crane;

public class Controller extends SimController {
	
	private final MainFrame frame;
	private final CraneSim sim;

	/**
	 * Both keyboard keys and joystick buttons lead to the same sim commands; zoom steps are ±1
	 * from keys and ±0.3 from the joystick.
	 */
	protected final void initActions() {
		registerClick(KeyEvent.VK_N, true, new EventAction() {
			protected void doPerform() {
				nextLevel();
			}
		});
		registerClick(KeyEvent.VK_PAGE_UP, true, new EventAction() {
			protected void doPerform() {
				sim.zoom(1.0);
			}
		});
		registerClick(KeyEvent.VK_PAGE_DOWN, true, new EventAction() {
			protected void doPerform() {
				sim.zoom(-1.0);
			}
		});
		registerPress(KeyEvent.VK_SPACE, true, new EventAction() {
			protected void doPerform() {
				sim.switchHang();
			}
		});
		registerClick(KeyEvent.VK_ENTER, true, new EventAction() {
			protected void doPerform() {
				sim.switchCrane();
			}
		});
		registerClick(KeyEvent.VK_INSERT, true, new EventAction() {
			protected void doPerform() {
				// The loop is stopped while the screenshot is taken and restarted afterwards.
				Controller.this.stop();
				frame.screenShot();
				Controller.this.start();
			}
		});
		registerClick(KeyEvent.VK_BACK_SPACE, true, new EventAction() {
			protected void doPerform() {
				sim.undo();
			}
		});
		registerClick(KeyEvent.VK_ESCAPE, true, new EventAction() {
			protected void doPerform() {
				exit();
			}
		});
		registerJoyPress("Trigger", true, new EventAction() {
			protected void doPerform() {
				sim.switchHang();
			}
		});
		registerJoyPress("Thumb", true, new EventAction() {
			protected void doPerform() {
				sim.switchCrane();
			}
		});
		registerJoyClick("Top 2", true, new EventAction() {
			protected void doPerform() {
				sim.zoom(0.3);
			}
		});
		registerJoyClick("Thumb 2", true, new EventAction() {
			protected void doPerform() {
				sim.zoom(-0.3);
			}
		});
	}

	public Controller(MainFrame frame) {
		super(0.01);
		this.frame = frame;
		// The input must be set up on the frame before any key or joystick binding is registered.
		getInput().initialize(frame);
		// The sim must exist before loadLevel, because setModel stores the level in it.
		sim = new CraneSim();
		loadLevel(0);
		initActions();
	}

	public void nextLevel() {
		// Level numbers are consecutive: the next level is the current number plus one, and when
		// Levels.exists is false the game ends.
		int level = getModel().getLevel();
		level++;
		if (Levels.exists(level)) {
			frame.showErrorDialog("Success!", "You have finished this level!");
			loadLevel(level);
		} else {
			frame.showErrorDialog("Congratulations!", "You have finished the game!");
			exit();
		}
	}

	public final void loadLevel(int level) {
		try (LevelReader reader = new LevelReader(level)) {
			Level newModel = reader.read();
			// A file whose stored number differs is rejected through the same IOException path, so
			// the current model stays in place and the error dialog is shown.
			if (newModel.getLevel() != level) {
				throw new IOException("Incorrect level " + newModel.getLevel() + " instead of " + level + ".");
			}
			setModel(newModel);
		} catch (IOException ex) {
			ex.printStackTrace(System.out);
			frame.showErrorDialog("File error", "An error occured while reading a level.");
		}
	}

	public final void loadLevel(File file) {
		// Unlike the numbered loader, this accepts any level number stored in the file.
		try (LevelReader reader = new LevelReader(file)) {
			Level newModel = reader.read();
			setModel(newModel);
		} catch (IOException ex) {
			ex.printStackTrace(System.out);
			frame.showErrorDialog("File error", "An error occured while reading a level.");
		}
	}

	public final void saveLevel(File file) {
		try (LevelWriter writer = new LevelWriter(file)) {
			writer.write(getModel());
		} catch (IOException ex) {
			ex.printStackTrace(System.out);
			frame.showErrorDialog("File error", "An error occured while writing the level.");
		}
	}

	public Level getModel() {
		return getSim().getModel();
	}

	public void setModel(Level model) {
		getSim().setModel(model);
	}

	public Crane getSelCrane() {
		return getModel().getSelCrane();
	}

	public boolean isModelSet() {
		return getModel() != null;
	}

	public boolean isSatisfied() {
		return getModel().isSatisfied();
	}

	public CraneSim getSim() {
		return sim;
	}

	protected void doStepGui() {
		frame.refresh();
	}

	/**
	 * Does nothing until a level is loaded.
	 */
	protected void doStepInput() {
		if (!isModelSet()) {
			return;
		}
		
		// A satisfied level advances before this step's control is read.
		if (getModel().isSatisfied()) {
			nextLevel();
		}

		double dx = 0;
		double dy = 0;

		Keyboard keyboard = getInput().getKeyboard();

		// The else-if makes right win over left when both are held; up likewise wins over down.
		if (keyboard.isPressed(KeyEvent.VK_RIGHT)) {
			dx += 1;
		} else if (keyboard.isPressed(KeyEvent.VK_LEFT)) {
			dx -= 1;
		}

		if (keyboard.isPressed(KeyEvent.VK_UP)) {
			dy += 1;
		} else if (keyboard.isPressed(KeyEvent.VK_DOWN)) {
			dy -= 1;
		}

		boolean slow;
		if (keyboard.isPressed(KeyEvent.VK_SHIFT)) {
			slow = true;
		} else {
			slow = false;
		}

		// The keyboard is read before the update and the joystick after it.
		getInput().update();

		Joystick joystick = getInput().getJoystick();
		dx += joystick.getAxisValue("x");
		// The joystick y is subtracted so pushing up matches the Up key's +1. Key and axis values
		// add, so dx or dy can go beyond 1.
		dy -= joystick.getAxisValue("y");
		if (joystick.isButtonDown("Top")) {
			slow = true;
		}

		Vector2D accVec = new Vector2D(dx, dy);
		getSim().setControl(accVec, slow);
	}

	// logging
	protected void doStepLog() {
	}

	/**
	 * Stops the loop first and then closes the frame.
	 */
	private void exit() {
		stop();
		frame.stopFrame();
	}

	protected void doStepSim(double dTime) {
		sim.step(dTime);
	}
}
