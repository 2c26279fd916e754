package quabevex.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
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
	 * Initialised before the constructor body runs, so initComponents can pass it to the
	 * LevelPanel.
	 */
	private final Controller controller = new Controller(this);
	private final LevelDialog levelDialog = new LevelDialog();

	public MainFrame() {
		super("Sthg2");
		initComponents();
	}

	/**
	 * The simulation starts only once the frame is running, not in the constructor.
	 */
	@Override
	protected void onRun() {
		controller.start();
	}
	
	/**
	 * canvas1 is always created as a LevelPanel in initComponents, so the cast holds.
	 */
	public void refresh() {
		((LevelPanel) canvas1).redraw();
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private Canvas canvas1;
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenuBar jMenuBar1;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem2;
	private JMenuItem jMenuItem3;
	private JMenuItem jMenuItem4;
	private JMenuItem jMenuItem5;
	// End of variables declaration//GEN-END:variables

    private void initComponents() {

        canvas1 = new LevelPanel(controller);
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem5 = new JMenuItem();

        // Closing the main window ends the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        canvas1.setPreferredSize(new Dimension(600, 400));
        getContentPane().add(canvas1, BorderLayout.CENTER);

        jMenu1.setText("File");

        // Each menu item has a Ctrl accelerator: N, O, S, E and H.
        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        jMenuItem1.setText("New");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NewActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        jMenuItem2.setText("Open...");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        jMenuItem3.setText("Save...");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);

        jMenuItem4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        jMenuItem4.setText("Exit");
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem4);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Help");

        jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        jMenuItem5.setText("Help");
        jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem5);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * The simulation pauses while the confirmation is open and resumes whether or not the user
     * confirms. Confirming reloads level 0.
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
     * Pauses the simulation during the file chooser. A cancelled chooser returns null and resumes
     * with the current level unchanged.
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

    private void ExitActionPerformed(ActionEvent evt) {
        stopFrame();
    }

    /**
     * Same pause and resume pattern as loading. A null file means the chooser was cancelled, so
     * nothing is saved.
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
     * The simulation stays paused while the help dialog is shown.
     */
    private void jMenuItem5ActionPerformed(ActionEvent evt) {
        controller.stop();
        new HelpDialog(this).runDialog();
        controller.start();
    }

}
