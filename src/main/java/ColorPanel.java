import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Αποτελεί ένα πάνελ στο οποίο τοποθετούνται
 * οι διαθέσιμες χάντρες.
 *
 * @see BeadIcon
 *
 */
public class ColorPanel extends JPanel {
	public ColorPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
	}

	/**
	 * Ορίζει αν το πάνελ χρησιμοποιείται
	 * για τους χρωματισμούς
	 * ή για τη δεδομένη ακολουθία χρωμάτων.
	 *
	 * @param b true αν είναι για τους χρωματισμούς, αλλιώς false
	 */
	public void setFull(boolean b) {
	    // Clears first, so repeated resets never duplicate beads; with false the panel stays
	    // empty.
	    removeAll();

		// The palette always holds these nine colours in this order.
		if (b) {
			add(new JLabel(new BeadIcon(Color.red)));
			add(new JLabel(new BeadIcon(Color.blue)));
			add(new JLabel(new BeadIcon(Color.green)));
			add(new JLabel(new BeadIcon(Color.yellow)));
			add(new JLabel(new BeadIcon(Color.cyan)));
			add(new JLabel(new BeadIcon(Color.magenta)));
			add(new JLabel(new BeadIcon(Color.pink)));
			add(new JLabel(new BeadIcon(Color.gray)));
			add(new JLabel(new BeadIcon(Color.orange)));
		}

		repaint();
		// Children were added or removed, so the layout must be recomputed.
		revalidate();
	}
}
