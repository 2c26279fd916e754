/* Replacement of the mstools library, written from the game's callers. */
package mstools.input;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * The keyboard and joystick of a window, and the actions registered on their keys and buttons.
 */
public class Input {

	private final Keyboard keyboard = new Keyboard();
	private final Joystick joystick = new Joystick();
	private final Map<Object, EventAction> actions = new HashMap<>();
	private final Set<String> buttonsDown = new HashSet<>();

	/**
	 * Hears the presses wherever the focus is in the window itself, and the releases in its dialogs
	 * too; a press that a menu accelerator took is no stroke.
	 */
	public void initialize(Window window) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(event -> {
			if (event.getID() == KeyEvent.KEY_PRESSED && !event.isConsumed()
					&& SwingUtilities.getRoot(event.getComponent()) == window) {
				keyboard.press(event.getKeyCode());
			} else if (event.getID() == KeyEvent.KEY_RELEASED
					&& SwingUtilities.isDescendingFrom(event.getComponent(), window)) {
				keyboard.release(event.getKeyCode());
			}
			return false;
		});
	}

	public Keyboard getKeyboard() {
		return keyboard;
	}

	public Joystick getJoystick() {
		return joystick;
	}

	/**
	 * Registers the action on a key code or a joystick button name.
	 */
	public void register(Object trigger, EventAction action) {
		actions.put(trigger, action);
	}

	/**
	 * Runs the actions of the keys stroked and of the buttons pressed since the last update.
	 */
	public void update() {
		for (int keyCode : keyboard.takeStrokes()) {
			EventAction action = actions.get(keyCode);
			if (action != null) {
				action.doPerform();
			}
		}
		for (Map.Entry<Object, EventAction> entry : actions.entrySet()) {
			if (entry.getKey() instanceof String button) {
				if (!joystick.isButtonDown(button)) {
					buttonsDown.remove(button);
				} else if (buttonsDown.add(button)) {
					entry.getValue().doPerform();
				}
			}
		}
	}
}
