/*
 * Modal-style help window that shows the classpath help text inside a scrolling panel, laid out to
 * fill the dialog.
 */
package quabevex.gui;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import mstools.gui.GeneralDialog;
import mstools.gui.GeneralFrame;
import mstools.gui.panel.HtmlHelpPanel;

public class HelpDialog extends GeneralDialog {

	public HelpDialog(GeneralFrame frame) {
		super(frame, "Help");
		initComponents();
	}
	
	private void initComponents() {
		scrollPane = new JScrollPane();
		// Help content comes from the classpath resource /quabevex/help.txt.
		helpPanel = new HtmlHelpPanel("", "/quabevex/help.txt");

		// Closing releases this dialog's resources, so a fresh HelpDialog is built on each request
		// rather than reused.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		scrollPane.setViewportView(helpPanel);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The scroll pane stretches to fill the content pane in both directions, starting from a
		// preferred size of 571 by 418.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 571, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 418, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE))
		);

		// Sizes the dialog to those preferred sizes before it is shown.
		pack();
	
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JEditorPane helpPanel;
	private JScrollPane scrollPane;
	// End of variables declaration//GEN-END:variables
	
}
