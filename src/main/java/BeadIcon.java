import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

/**
 * Αναπαριστά ένα χάντρα ενός συγκεκριμένου χρώματος.
 * Το εύρος του χάντρα είναι 22 pixels.
 * Στις γραφικές διεπαφές χρησιμοποιείται μέσω του <code>JLabel</code>.
 *
 * @see JLabel
 */
public class BeadIcon extends ImageIcon {
	private Color color;

	/**
	 * Το εύρος του χάντρα.
	 */
 	public static final int D = 22;

	public BeadIcon(final Color color) {
		super();
		this.color = color;
	}

	/**
	 * Επιστρέφει το χρώμα του χάντρα.
	 */
	public Color getColor() {
		return color;
	}

    /**
	 * Το ύψος του χάντρα.
	 */
    public int getIconHeight() {
        // The oval spans pixels 1 to 23, and the 2-pixel border reaches one pixel past that, so 25
        // keeps the whole bead inside the icon.
        return D + 3;
    }

	/**
	 * Το πλάτος του χάντρα.
	 */
    public int getIconWidth() {
        // Same margin as the height, so the icon is square.
        return D + 3;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
        final Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setColor(color);
		g2.fillOval(1, 1, D, D);

		g2.setColor(Color.black);
		// Uses the same stroke as the beads on the necklace, so palette beads and necklace beads
		// look alike.
		g2.setStroke(Necklace.borderStroke);
		g2.drawOval(1, 1, D, D);
    }
}
