/*
 * Builds a small info dialog that lists the workbench name, version and date from TabmlAll
 * constants in one column above an OK button, which disposes the dialog when pressed.
 */
package de.quasavik.tabml.layout.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import de.quasavik.tabml.layout.TabmlAll;

/**
 * Info-Dialog (Hilfe - Info) der TabML-Workbench.
 */
public class Frame1_Infodialog extends JDialog {

	private static final long serialVersionUID = 2209375016522930541L;

	/**
	 * Zero rows and one column make each added label a new row, with four pixels between rows.
	 */
	JPanel panelText = new JPanel(new GridLayout(0, 1, 0, 4));
	JPanel panelButton = new JPanel();
	JButton jButtonOk = new JButton("OK");

	public Frame1_Infodialog(Frame parent) {
		super(parent, "Info");
		panelText.setBorder(BorderFactory.createEmptyBorder(12, 24, 12, 24));
		panelText.add(new JLabel("TabML-Workbench"));
		panelText.add(new JLabel("Version " + TabmlAll.WORKBENCH_VERSION));
		panelText.add(new JLabel("vom " + TabmlAll.WORKBENCH_DATE));
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		panelButton.add(jButtonOk);
		getContentPane().add(panelText, BorderLayout.CENTER);
		getContentPane().add(panelButton, BorderLayout.SOUTH);
		setResizable(false);
		// Sizes the dialog to fit the labels and button; with resizing disabled this size stays
		// fixed.
		pack();
	}

}
