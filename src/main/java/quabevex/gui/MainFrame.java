/*
 * Main game window that owns the Controller and a LevelPanel drawing the controller's model, plus
 * File and Help menus with Ctrl shortcuts. onRun starts the controller. Each menu action stops the
 * controller before showing a dialog and starts it again on every path, including cancel, so the
 * simulation is paused while the user decides. After a level changes, refresh asks the panel to
 * redraw.
 */
package quabevex.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import mstools.gui.GeneralFrame;

import quabevex.sim.Controller;

/**
 * Main window of the game.
 */
public class MainFrame extends GeneralFrame {

	/**
	 * Field initializers run after the super constructor and before initComponents, so the
	 * controller exists when the LevelPanel is built with it; the GeneralFrame constructor itself
	 * cannot see it.
	 */
	private final Controller controller = new Controller(this);
	private final LevelDialog levelDialog = new LevelDialog();

	public MainFrame() {
		super("Sthg2");
		initComponents();
	}

	@Override
	protected void onRun() {
		controller.start();
	}
	
	/**
	 * Only repaints the level panel and does not touch the controller's state.
	 */
	public void refresh() {
		levelPanel.redraw();
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private LevelPanel levelPanel;
	private JMenu fileMenu;
	private JMenu helpMenu;
	private JMenuBar menuBar;
	private JMenuItem newMenuItem;
	private JMenuItem openMenuItem;
	private JMenuItem saveMenuItem;
	private JMenuItem exitMenuItem;
	private JMenuItem helpMenuItem;
	// End of variables declaration//GEN-END:variables

    private void initComponents() {

        levelPanel = new LevelPanel(controller);
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        exitMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        helpMenuItem = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Sets the initial canvas size, which pack uses to size the frame.
        levelPanel.setPreferredSize(new Dimension(600, 400));
        getContentPane().add(levelPanel, BorderLayout.CENTER);

        fileMenu.setText("File");

        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        newMenuItem.setText("New");
        newMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NewActionPerformed(evt);
            }
        });
        fileMenu.add(newMenuItem);

        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        openMenuItem.setText("Open...");
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadActionPerformed(evt);
            }
        });
        fileMenu.add(openMenuItem);

        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        saveMenuItem.setText("Save...");
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveActionPerformed(evt);
            }
        });
        fileMenu.add(saveMenuItem);

        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText("Help");

        helpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        helpMenuItem.setText("Help");
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HelpActionPerformed(evt);
            }
        });
        helpMenu.add(helpMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        pack();
    }

    /**
     * Loads level 0 only when the user confirms; either way, the controller is restarted
     * afterwards.
     */
    private void NewActionPerformed(ActionEvent evt) {
        controller.stop();
        if (showBooleanDialog("Are you sure?", "Are you sure that you want to start a new game?")) {
            controller.loadLevel(0);
            refresh();
        }
        controller.start();
    }

    /**
     * A null file means the open dialog was cancelled, so the current level is kept and the game
     * simply resumes.
     */
    private void LoadActionPerformed(ActionEvent evt) {
        controller.stop();
        File file = levelDialog.askForOpen(this);
        if (file == null) {
            controller.start();
            return;
        }
        controller.loadLevel(file);
        refresh();
        controller.start();
    }

    /**
     * Shuts the frame through GeneralFrame instead of stopping the controller directly.
     */
    private void ExitActionPerformed(ActionEvent evt) {
        stopFrame();
    }

    /**
     * Same stop, ask, restart pattern as loading; the level is written only when a file was
     * chosen.
     */
    private void SaveActionPerformed(ActionEvent evt) {
        controller.stop();
        File file = levelDialog.askForSave(this);
        if (file == null) {
            controller.start();
            return;
        }
        controller.saveLevel(file);
        refresh();
        controller.start();
    }

    /**
     * The controller is stopped before the help dialog is built and started again once runDialog
     * returns.
     */
    private void HelpActionPerformed(ActionEvent evt) {
        controller.stop();
        new HelpDialog(this).runDialog();
        controller.start();
    }

}
