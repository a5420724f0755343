/*
 * Draws the necklace as an open or closed background image with one bead circle per place.
 * setNumOfPlaces resets every place to white and takes that many positions from the allpoints
 * table at an even step. setLastColor and setColors change only the colors, and paintComponent
 * centres a bead of diameter BeadIcon.D on each position. getLastColor and setLastColor read the
 * color array that setNumOfPlaces creates.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Σχεδιάζει το περίγραμμα του κολιέ.
 * Αναλαµβάνει, επίσης, το σχεδίασµα των περλών.
 */
public class NecklacePanel extends JPanel {
	/**
	 * Το μέγιστο συνολικό πλήθος θέσεων.
	 */
	public static final int N = 78;

    /**
     * Both background images are loaded from the classpath once, when the class is initialised,
     * and are shared by every panel.
     */
    private static final ImageIcon close = new ImageIcon(NecklacePanel.class.getResource("/icons/close.gif"));
    private static final ImageIcon open = new ImageIcon(NecklacePanel.class.getResource("/icons/open.gif"));

    private boolean isOpen = true;
	private int numOfPlaces = 0;
	private Color[] colors;
	private java.awt.Point[] points;

    /**
    * Επιστρέφει το αν το κολιέ είναι ανοικτό ή όχι.
    */
    public boolean getIsOpen() {
        return isOpen;
    }

    /**
     * Απενεργοποιεί ή ενεργοποιεί το κολιέ.
     * Το κολιέ αφετηρίας είναι αρχικά ενεργό.
     */
    public void setIsOpen(final boolean isOpen) {
        this.isOpen = isOpen;
        repaint();
    }

	/**
	 * Επιστρέφει το πλήθος των θέσεων του κολιέ.
	 */
	public int getNumOfPlaces() {
		return numOfPlaces;
	}

    /**
	 * Ορίζει το πλήθος των θέσεων του κολιέ.
	 */
	public void setNumOfPlaces(final int numOfPlaces) {
	    this.numOfPlaces = numOfPlaces;

	    colors = new Color[numOfPlaces];
	    for (int i = 0; i < numOfPlaces; i++) {
	        colors[i] = Color.white;
		}

	    // With 0 places the old points array is left as it was; paintComponent then draws no
	    // beads, since its loop runs numOfPlaces times.
	    if (numOfPlaces > 0) {
            points = new java.awt.Point[numOfPlaces];
		    // Positions are spread by integer division: 10 places give step 7 and indices 0, 7,
		    // ..., 63, while 78 places give step 1. The last index is at most N - step, which
		    // stays inside the 78-entry table.
		    final int step = N / numOfPlaces;

            for (int index = 0, pointIndex = 0; index < numOfPlaces; index++, pointIndex += step) {
                points[index] = allpoints[pointIndex];
            }
	    }

	    repaint();
	}

	/**
	 * Ορίζει το χρώμα της τελευταίας θέσης.
	 */
	public void setLastColor(final Color color) {
		// With no places there is no last slot, so the call only repaints.
		if (colors.length > 0) {
			colors[colors.length - 1] = color;
		}
		repaint();
	}

	/**
	 * Επιστρέφει το χρώμα της τελευταίας θέσης.
	 */
	public Color getLastColor() {
		return colors[colors.length - 1];
	}

	/**
	 * Ορίζει τα χρώματα του κολιέ (τη χρωματική σειρά).
	 */
	public void setColors(final Color[] colors) {
		// The array is stored as given. paintComponent indexes it up to numOfPlaces, and Necklace
		// passes a ColorSequence array of exactly that length.
		this.colors = colors;
		repaint();
	}

    public void paintComponent(final Graphics g) {
        super.paintComponent(g);

        final Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.drawImage((isOpen ? open : close).getImage(), 0, 0, this);

		for (int i = 0; i < numOfPlaces; i++) {
			g2.setColor(colors[i]);
			// Subtracting D / 2 = 11 centres the 22-pixel circle on its point; the fill comes
			// before the black outline so the outline stays visible.
			g2.fillOval(points[i].x - BeadIcon.D / 2, points[i].y - BeadIcon.D / 2, BeadIcon.D, BeadIcon.D);

			g2.setColor(Color.black);
			g2.setStroke(Necklace.borderStroke);
			g2.drawOval(points[i].x - BeadIcon.D / 2, points[i].y - BeadIcon.D / 2, BeadIcon.D, BeadIcon.D);
		}
    }

    /**
     * Fixed panel coordinates, one per possible place and N in all, in the order places take them.
     */
    private static final java.awt.Point[] allpoints = {
        new java.awt.Point(125, 49),
        new java.awt.Point(103, 65),
        new java.awt.Point(84, 85),
        new java.awt.Point(65, 108),
        new java.awt.Point(50, 135),
        new java.awt.Point(40, 164),
        new java.awt.Point(32, 191),
        new java.awt.Point(27, 216),
        new java.awt.Point(24, 243),
        new java.awt.Point(20, 272),
        new java.awt.Point(17, 300),
        new java.awt.Point(17, 331),
        new java.awt.Point(18, 361),
        new java.awt.Point(21, 394),
        new java.awt.Point(25, 426),
        new java.awt.Point(36, 455),
        new java.awt.Point(51, 482),
        new java.awt.Point(68, 504),
        new java.awt.Point(95, 522),
        new java.awt.Point(123, 535),
        new java.awt.Point(152, 543),
        new java.awt.Point(181, 548),
        new java.awt.Point(210, 546),
        new java.awt.Point(238, 542),
        new java.awt.Point(267, 533),
        new java.awt.Point(289, 511),
        new java.awt.Point(308, 488),
        new java.awt.Point(321, 457),
        new java.awt.Point(331, 430),
        new java.awt.Point(337, 402),
        new java.awt.Point(341, 371),
        new java.awt.Point(343, 340),
        new java.awt.Point(345, 310),
        new java.awt.Point(347, 281),
        new java.awt.Point(348, 253),
        new java.awt.Point(348, 225),
        new java.awt.Point(347, 191),
        new java.awt.Point(342, 156),
        new java.awt.Point(333, 122),
        new java.awt.Point(313, 99),
        new java.awt.Point(288, 81),
        new java.awt.Point(259, 69),
        new java.awt.Point(228, 63),
        new java.awt.Point(199, 62),
        new java.awt.Point(164, 87),
        new java.awt.Point(147, 112),
        new java.awt.Point(132, 138),
        new java.awt.Point(117, 163),
        new java.awt.Point(104, 191),
        new java.awt.Point(93, 219),
        new java.awt.Point(85, 248),
        new java.awt.Point(81, 276),
        new java.awt.Point(77, 302),
        new java.awt.Point(74, 339),
        new java.awt.Point(75, 371),
        new java.awt.Point(76, 400),
        new java.awt.Point(82, 426),
        new java.awt.Point(94, 450),
        new java.awt.Point(114, 468),
        new java.awt.Point(136, 483),
        new java.awt.Point(163, 491),
        new java.awt.Point(194, 488),
        new java.awt.Point(220, 474),
        new java.awt.Point(238, 455),
        new java.awt.Point(256, 430),
        new java.awt.Point(270, 402),
        new java.awt.Point(279, 373),
        new java.awt.Point(286, 342),
        new java.awt.Point(288, 308),
        new java.awt.Point(289, 277),
        new java.awt.Point(286, 243),
        new java.awt.Point(284, 213),
        new java.awt.Point(276, 181),
        new java.awt.Point(261, 150),
        new java.awt.Point(243, 126),
        new java.awt.Point(219, 105),
        new java.awt.Point(194, 86),
        new java.awt.Point(164, 54)
    };
}
