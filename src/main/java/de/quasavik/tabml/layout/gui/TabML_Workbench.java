/*
 * Starts the workbench. main sets the system look and feel, then the constructor builds the main
 * frame, waits for its window icon to load, centers the frame on screen and shows it.
 */
package de.quasavik.tabml.layout.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class TabML_Workbench {
	boolean packFrame = false;

	public TabML_Workbench() {
		FrameWorkbench frame = new FrameWorkbench();
		// With packFrame at its default of false, validate lays out the frame at its own size
		// instead of packing it.
		if (packFrame) {
			frame.pack();
		} else {
			frame.validate();
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		Toolkit tk = frame.getToolkit();
		Image img = tk.getImage(TabML_Workbench.class
				.getResource("images/wb.gif"));
		int w = 16;
		int h = 16;
		int cnt = 0;
		// Polls up to 50 times at 100 ms each, about 5 seconds in all, until the 16 by 16 icon is
		// prepared. The icon is set whether or not loading finished.
		while (!tk.prepareImage(img, w, h, frame) && cnt++ < 50)
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		frame.setIconImage(img);

		// The clamping above keeps both offsets non-negative. For example, an 800 by 600 frame on
		// a 1920 by 1080 screen lands at (560, 240).
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new TabML_Workbench();
	}
}
