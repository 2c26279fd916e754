/*
 * Drives the File and Help menus and their Ctrl shortcuts through real dialogs. Each dialog is
 * answered by a background watcher that GameDriver.answer starts before the action. menu() clicks
 * an item on the Swing thread. It then checks that the dialog appeared, that simulated time stood
 * still while it was open, and that time runs again afterwards. ctrl() sends a Ctrl key to the
 * canvas and checks only that the dialog appeared.
 */
package quabevex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import quabevex.model.Level;
import quabevex.sim.GameDriver;

public class MenuTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GameDriver game;
	/**
	 * Written by whilePaused on the Swing thread and read by menu() after the click; menu() clears
	 * it before each run.
	 */
	private final AtomicBoolean paused = new AtomicBoolean();

	@Before
	public void start() throws Exception {
		game = new GameDriver();
	}

	@After
	public void close() {
		game.close();
	}

	private double time() {
		return game.controller.getSim().getTotalTime();
	}

	/** Checks that the game stands still while the dialog is open, then answers it. */
	private Consumer<Dialog> whilePaused(Consumer<Dialog> answer) {
		return dialog -> {
			double time = time();
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				// An interrupt skips both the check and the answer, so paused stays false.
				return;
			}
			// Equal totals 100 ms apart mean the simulation did not advance while the dialog was
			// open.
			paused.set(time == time());
			answer.accept(dialog);
		};
	}

	/** Runs the menu item, answering its dialog, and checks that the game goes on after. */
	private void menu(int menu, int item, String title, Consumer<Dialog> answer) throws Exception {
		paused.set(false);
		// The watcher is started before the click, so it is already polling when the dialog opens.
		AtomicBoolean shown = GameDriver.answer(title, whilePaused(answer));
		SwingUtilities.invokeAndWait(() -> game.frame.getJMenuBar().getMenu(menu).getItem(item).doClick());
		// getAndSet(true) checks that the dialog was answered, and it also stops the watcher if it
		// was not.
		assertTrue(shown.getAndSet(true));
		assertTrue(paused.get());
		double time = time();
		// Total time must grow within 100 ms, which shows the pause was lifted once the dialog
		// closed.
		Thread.sleep(100);
		assertTrue(time() > time);
	}

	/** Presses Ctrl and the key on the canvas, answering the dialog it opens. */
	private void ctrl(int keyCode, String title, Consumer<Dialog> answer) throws Exception {
		AtomicBoolean shown = GameDriver.answer(title, answer);
		// This path checks only that the dialog appears; it does not check the pause.
		GameDriver.send(game.canvas, KeyEvent.KEY_PRESSED, InputEvent.CTRL_DOWN_MASK, keyCode);
		assertTrue(shown.getAndSet(true));
	}

	@Test(timeout = 20000)
	public void newAsksThenReloadsLevelZero() throws Exception {
		// Level 1 differs from the level-0 start, so a reload by New is visible.
		game.controller.loadLevel(1);
		Level level = game.controller.getModel();
		game.controller.start();
		ctrl(KeyEvent.VK_N, "Are you sure?", GameDriver.click("No"));
		// Answering No must leave the very same Level object in place.
		assertSame(level, game.controller.getModel());
		menu(0, 0, "Are you sure?", GameDriver.click("Yes"));
		assertEquals(0, game.controller.getModel().getLevel());
	}

	@Test(timeout = 20000)
	public void openAndSaveOfferLevelFiles() throws Exception {
		Level level = game.controller.getModel();
		game.controller.start();
		File file = new File(folder.getRoot(), "mine.she");
		// The Save chooser's filter must accept .she files and refuse others; cancelling writes
		// nothing.
		menu(0, 2, "Save", GameDriver.choose(chooser -> {
			FileFilter filter = chooser.getFileFilter();
			assertEquals("Quabevex levels", filter.getDescription());
			assertTrue(filter.accept(file));
			assertFalse(filter.accept(new File("mine.txt")));
			chooser.cancelSelection();
		}));
		menu(0, 1, "Open", GameDriver.choose(chooser -> chooser.cancelSelection()));
		// After both cancels, no file exists and the model is the same object.
		assertFalse(file.exists());
		assertSame(level, game.controller.getModel());
		menu(0, 2, "Save", GameDriver.choose(chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		}));
		assertTrue(file.exists());
		menu(0, 1, "Open", GameDriver.choose(chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		}));
		// Loading builds a new Level object, so a change of identity shows that Open loaded the
		// file.
		assertNotSame(level, game.controller.getModel());
	}

	@Test(timeout = 20000)
	public void helpShowsHtmlAndGameGoesOn() throws Exception {
		game.controller.start();
		AtomicBoolean html = new AtomicBoolean();
		ctrl(KeyEvent.VK_H, "Help", dialog -> {
			// The casts follow the help dialog's layout: a scroll pane as the first content
			// component, with an editor pane in its viewport.
			JEditorPane pane = (JEditorPane) ((JScrollPane) ((HelpDialog) dialog).getContentPane().getComponent(0))
					.getViewport().getView();
			// The result goes into html and is asserted on the test thread, because a failed
			// assert inside the invokeLater answer would not fail the test.
			html.set(dialog.isResizable() && pane.getContentType().equals("text/html")
					&& pane.getText().contains("Backspace") && !pane.isEditable());
			dialog.dispose();
		});
		assertTrue(html.get());
		// The menu route goes through menu(), so the pause and resume checks also cover Help.
		menu(1, 0, "Help", Dialog::dispose);
	}
}
