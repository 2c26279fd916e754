package quabevex.sim;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import quabevex.gui.LevelPanel;
import quabevex.gui.MainFrame;
import quabevex.model.Level;
import quabevex.model.LevelReader;

/**
 * Builds the main window as Starter does, shows it, delivers keys to its canvas and runs loop steps.
 */
public class GameDriver {

	public final MainFrame frame;
	public final Controller controller;
	public final LevelPanel canvas;

	public GameDriver() throws Exception {
		frame = new MainFrame();
		Field field = MainFrame.class.getDeclaredField("controller");
		field.setAccessible(true);
		controller = (Controller) field.get(frame);
		canvas = (LevelPanel) frame.getContentPane().getComponent(0);
		frame.setVisible(true);
	}

	public static Level level(String text) throws IOException {
		return new LevelReader(new ByteArrayInputStream(text.getBytes())).read();
	}

	/** Writes the text to a level file and opens it as File > Open does. */
	public void open(String text) throws IOException {
		File file = File.createTempFile("level", ".she");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		controller.loadLevel(file);
	}

	/** Delivers a key event to the component, which may lie in another window. */
	public static void send(Component target, int id, int modifiers, int keyCode) throws Exception {
		SwingUtilities.invokeAndWait(() -> target.dispatchEvent(
				new KeyEvent(target, id, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	public void press(int keyCode) throws Exception {
		send(canvas, KeyEvent.KEY_PRESSED, 0, keyCode);
	}

	public void release(int keyCode) throws Exception {
		send(canvas, KeyEvent.KEY_RELEASED, 0, keyCode);
	}

	/** A stroke: the key pressed and released, then a step. */
	public void key(int keyCode) throws Exception {
		press(keyCode);
		release(keyCode);
		steps(1);
	}

	/** Runs loop steps as SimController does. */
	public void steps(int count) {
		for (int i = 0; i < count; i++) {
			controller.doStepInput();
			controller.doStepSim(0.01);
			controller.doStepGui();
		}
	}

	/** What the canvas shows after a redraw. */
	public BufferedImage picture() {
		canvas.redraw();
		return shown();
	}

	/** What the canvas shows. */
	public BufferedImage shown() {
		BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		canvas.paint(graphics);
		graphics.dispose();
		return image;
	}

	public void close() {
		controller.stop();
		frame.dispose();
	}

	/**
	 * Waits in the background for the visible dialog with the title and hands it to the answer on the
	 * Swing thread. The flag turns true once answered; setting it gives up waiting.
	 */
	public static AtomicBoolean answer(String title, Consumer<Dialog> answer) {
		AtomicBoolean answered = new AtomicBoolean();
		Thread thread = new Thread(() -> {
			while (!answered.get()) {
				for (Window window : Window.getWindows()) {
					if (window instanceof Dialog dialog && dialog.isVisible() && title.equals(dialog.getTitle())
							&& !answered.getAndSet(true)) {
						SwingUtilities.invokeLater(() -> answer.accept(dialog));
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException ex) {
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return answered;
	}

	/** Clicks the button with the text. */
	public static Consumer<Dialog> click(String text) {
		return dialog -> find(dialog, AbstractButton.class, button -> text.equals(button.getText())).doClick();
	}

	/** Answers a file chooser. */
	public static Consumer<Dialog> choose(Consumer<JFileChooser> answer) {
		return dialog -> answer.accept(find(dialog, JFileChooser.class, chooser -> true));
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Component component, Class<T> type, Predicate<T> test) {
		if (type.isInstance(component) && test.test((T) component)) {
			return (T) component;
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
