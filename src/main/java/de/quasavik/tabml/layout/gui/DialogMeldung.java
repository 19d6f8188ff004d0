/*
 * A closable message dialog that shows text in a read-only, scrollable text area above a close
 * button. The constructor builds the layout in jbInit and then packs the dialog. Callers fill or
 * read the text through setMeldung and getMeldung, and pressing the button disposes the dialog.
 */
package de.quasavik.tabml.layout.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class DialogMeldung extends JDialog {

	private static final long serialVersionUID = -5064707503087107546L;

	JPanel panel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTextAreaMeldung = new JTextArea();
	Border border1;
	JButton jButton1 = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	public DialogMeldung(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			// pack runs after jbInit so the size comes from the finished layout. An exception
			// during setup is only printed, so the constructor still returns a dialog that may be
			// only partly built.
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public DialogMeldung() {
		this(null, "", false);
	}

	void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		panel1.setLayout(gridBagLayout2);
		panel1.setBorder(border1);
		panel1.setMinimumSize(new Dimension(400, 400));
		panel1.setPreferredSize(new Dimension(500, 400));
		jButton1.setText("Schließen");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		// The user can select and copy the text but cannot change it; only setMeldung replaces it.
		jTextAreaMeldung.setEditable(false);
		getContentPane().setLayout(gridBagLayout1);
		getContentPane().add(
				panel1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, -4));
		panel1.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 10, 10));
		// Weights of 0.0 and fill NONE keep the button at its own size in row 1, so all extra
		// space goes to the scroll pane in row 0.
		panel1.add(jButton1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						6, 139, 0, 151), 9, -2));
		// Adding the text area to the viewport makes it the scrolled view.
		jScrollPane1.getViewport().add(jTextAreaMeldung, null);
	}

	public String getMeldung() {
		return jTextAreaMeldung.getText();
	}

	public void setMeldung(String text) {
		jTextAreaMeldung.setText(text);
	}

	void jButton1_actionPerformed(ActionEvent e) {
		this.dispose();
	}
}
