/*
 * Drives the necklace exercise. Beads dragged from the palette into the sequence panel form a
 * color motif, and a typed count sets the number of places. Choose mode picks the color expected
 * at the last place, and the check button tests whether repeating the motif over the places ends
 * on that color. actionPerformed handles the three buttons and drives the NecklacePanel, while the
 * nested mouse adapters move bead labels between the two ColorPanels; both read and write the
 * shared mode field.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

/**
 * Ελέγχει τις εισόδους/εξόδους του εισαγωγέα
 * της ακολουθίας χρωμάτων.
 *
 */
public class Necklace
    extends JApplet
    implements ActionListener {

	/**
	 * Γραμμή εµπρόσθιου επιπέδου (διαιρέτης χαντρών)
	 * που έχει πλάτος 2 pixels.
	 */
    public final static BasicStroke borderStroke = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private static final int CHOOSE = 1;
    private static final int NONE = 2;
    /**
     * In NONE, pressing a bead starts a drag; in CHOOSE, pressing a sequence bead sets the
     * necklace's last color. Bchoose toggles the mode, and any release in CHOOSE sets it back to
     * NONE.
     */
    private int mode = NONE;
	private ColorPanel paletteP;
	private ColorPanel sequenceP;
	private NecklacePanel necklaceP;
	private JButton Bchoose;
    private JButton Bcheck;
    JButton Breset;
    private JLabel instructL;
    private JLabel numOfPlacesL;
    private JPanel leftP;
    private JTextField numOfPlacesTF;

    /**
     * Κατασκευαστής.
     */
    public Necklace() {
        initComponents();

        instructL.setIcon(new TextIcon(new String[]{
        "Επίλεξε τις χάντρες",
        "με τη σειρά που θέλεις",
        "να τις τοποθετήσεις"}));

        Bchoose.setIcon(new TextIcon(new String[]{
        "Επίλεξε το χρώμα",
        "της τελευταίας θέσης"}));

        numOfPlacesTF.setDocument(new PositiveIntegerNumberDoc());

        Bchoose.addActionListener(this);
        Bcheck.addActionListener(this);
        Breset.addActionListener(this);

        // The two adapters have swapped roles: a bead pressed in the palette can be dropped on the
        // sequence panel, and one pressed in the sequence can be dropped back on the palette.
        paletteP.addMouseListener(new ColorMouseAdapter(this, paletteP, sequenceP));
        sequenceP.addMouseListener(new ColorMouseAdapter(this, sequenceP, paletteP));

        // Queued on the event thread so that, once construction finishes, the reset branch of
        // actionPerformed builds the start state the reset button gives: full palette, empty
        // sequence, zero places.
        SwingUtilities.invokeLater(new Thread() {
            public void run() {
                Breset.doClick();
            }
        });
    }

    /**
     * Αφετηρία του προγράμματος. Κάνει ό,τι και ο φιλοξενητής
     * της μικροεφαρμογής: τη βάζει σε ένα παράθυρο και το εμφανίζει.
     */
    public static void main(final String[] args) {
        final JFrame frame = new JFrame("Κολιέ");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new Necklace());
        frame.setSize(600, 620);
        frame.setVisible(true);
    }

    public void actionPerformed(final ActionEvent evt) {
		final JButton b = (JButton) evt.getSource();

		if (b == Bchoose) {

		    // Choose mode reads a color from a sequence bead, so with an empty sequence the mode
		    // is left unchanged.
		    if (sequenceP.getComponentCount() == 0) {
		    	JOptionPane.showMessageDialog(
    			JOptionPane.getFrameForComponent(this),
    			"Επίλεξε σειρά χρωμάτων.",
    			"Σφάλμα.",
    			JOptionPane.ERROR_MESSAGE);
    			return;
		    }
			if (mode == NONE) {
		        mode = CHOOSE;
		        sequenceP.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else {
		        mode = NONE;
			    sequenceP.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} else if (b == Bcheck) {
            necklaceP.setIsOpen(true);

		    // This check must come before building the ColorSequence, because with zero places its
		    // color array is empty and getLastColor would read index -1.
		    if (necklaceP.getNumOfPlaces() == 0) {
		    	JOptionPane.showMessageDialog(
    			JOptionPane.getFrameForComponent(this),
    			"Επίλεξε αριθμό θέσεων.",
    			"Σφάλμα.",
    			JOptionPane.ERROR_MESSAGE);
    			return;
	        }

		    if (sequenceP.getComponentCount() == 0) {
		    	JOptionPane.showMessageDialog(
    			JOptionPane.getFrameForComponent(this),
    			"Επίλεξε σειρά χρωμάτων.",
    			"Σφάλμα.",
    			JOptionPane.ERROR_MESSAGE);
    			return;
		    }

			// Every label in the sequence panel carries a BeadIcon, since only the palette's bead
			// labels are ever moved there, so these casts read the motif colors in component
			// order.
			final Component[] c = sequenceP.getComponents();
			final Color[] colors = new Color[c.length];
			for (int i = 0; i < c.length; i++) {
				colors[i] = ((BeadIcon) ((JLabel) c[i]).getIcon()).getColor();
			}

            // Repeats the motif up to the number of places; for example, red, blue, green over 7
            // places gives red, blue, green, red, blue, green, red, which ends on red.
            final ColorSequence cs = new ColorSequence(necklaceP.getNumOfPlaces(), colors);

            // After setNumOfPlaces the necklace's last color is white unless one was picked in
            // choose mode, and no palette color is white. The check therefore passes only when the
            // picked color equals the color the repeated motif ends on.
            if (!cs.getLastColor().equals(necklaceP.getLastColor())) {
		    	JOptionPane.showMessageDialog(
    			JOptionPane.getFrameForComponent(this),
    			"Προσπάθησε ξανά.",
    			"Σφάλμα.",
    			JOptionPane.ERROR_MESSAGE);
    			return;
            }

			necklaceP.setColors(cs.getColors());
			necklaceP.setIsOpen(false);
		} else if (b == Breset) {
			// Refilling the palette with all nine beads and clearing the sequence also drops any
			// beads the user had moved.
			paletteP.setFull(true);
			sequenceP.setFull(false);

			// Zero places empties the necklace's color array, so no beads are drawn until a new
			// count is typed.
			numOfPlacesTF.setText("0");
			necklaceP.setNumOfPlaces(0);
            necklaceP.setIsOpen(true);
		}
	}

    private void initComponents() {
        leftP = new JPanel();
        numOfPlacesL = new JLabel();
        numOfPlacesTF = new JTextField();
        paletteP = new ColorPanel();
        sequenceP = new ColorPanel();
        instructL = new JLabel();
        Bcheck = new JButton();
        Breset = new JButton();
        Bchoose = new JButton();
        necklaceP = new NecklacePanel();

        getContentPane().setLayout(new GridBagLayout());

        leftP.setLayout(null);

        numOfPlacesL.setFont(new Font("Tahoma", Font.BOLD, 12));
        numOfPlacesL.setText("Αριθμός θέσεων");
        leftP.add(numOfPlacesL);
        numOfPlacesL.setBounds(50, 95, 100, 15);

        numOfPlacesTF.setFont(new Font("Tahoma", Font.PLAIN, 14));
        numOfPlacesTF.setHorizontalAlignment(SwingConstants.CENTER);
        numOfPlacesTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                numOfPlacesTFKeyReleased(evt);
            }
        });
        leftP.add(numOfPlacesTF);
        numOfPlacesTF.setBounds(75, 115, 54, 26);

        paletteP.setFont(new Font("Dialog", Font.PLAIN, 11)); // NOI18N
        leftP.add(paletteP);
        paletteP.setBounds(10, 10, 185, 75);

        sequenceP.setBackground(Color.white);
        sequenceP.setBorder(new LineBorder(Color.black));
        sequenceP.setFont(new Font("Dialog", Font.PLAIN, 11)); // NOI18N
        leftP.add(sequenceP);
        sequenceP.setBounds(10, 220, 185, 75);
        leftP.add(instructL);
        instructL.setBounds(35, 165, 140, 50);

        Bcheck.setFont(new Font("Tahoma", Font.BOLD, 12));
        Bcheck.setText("Έλεγχος");
        Bcheck.setBorder(new BevelBorder(BevelBorder.RAISED));
        leftP.add(Bcheck);
        Bcheck.setBounds(70, 390, 70, 30);

        Breset.setFont(new Font("Tahoma", Font.BOLD, 12));
        Breset.setText("Από την αρχή");
        Breset.setBorder(new BevelBorder(BevelBorder.RAISED));
        leftP.add(Breset);
        Breset.setBounds(55, 450, 100, 30);

        Bchoose.setFont(new Font("Tahoma", Font.BOLD, 12));
        Bchoose.setBorder(new BevelBorder(BevelBorder.RAISED));
        leftP.add(Bchoose);
        Bchoose.setBounds(30, 320, 145, 40);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(leftP, gridBagConstraints);

        necklaceP.setBorder(new BevelBorder(BevelBorder.RAISED));
        necklaceP.setFont(new Font("Dialog", Font.PLAIN, 11)); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The necklace panel gets no horizontal weight but 360 pixels of internal padding, so
        // extra width goes to the left panel while both stretch vertically.
        gridBagConstraints.ipadx = 360;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(necklaceP, gridBagConstraints);
    }

    final void numOfPlacesTFKeyReleased(KeyEvent evt) {
	    try {
	        // Empty text throws NumberFormatException, which the catch swallows, so clearing the
	        // field keeps the current count.
	        int n = Integer.parseInt(numOfPlacesTF.getText());

	        // Counts above N, the size of the NecklacePanel position table, bring up a warning and
	        // are not applied.
	        if (n > NecklacePanel.N) {
	            JOptionPane.showMessageDialog(
    			JOptionPane.getFrameForComponent(this),
    			"ΔΕΝ ΜΠΟΡΕΙΣ ΝΑ ΕΧΕΙΣ ΠΑΝΩ ΑΠΟ " + NecklacePanel.N + " ΧΑΝΤΡΕΣ.",
    			"Προειδοποίηση...",
    			JOptionPane.WARNING_MESSAGE);
	            return;
	        }

		    if (n > NecklacePanel.N) {
		        n = NecklacePanel.N;
		    }
            // A new count resets every place to white, so a chosen last color or an applied
            // sequence is lost.
            necklaceP.setNumOfPlaces(n);
            System.out.println(getSize());
	    } catch (Exception ex) {
	        // όλο ηρεμία ...
	    }
    }

	/**
	 * Αναλαμβάνει το σύρσιμο και την απόθεση των χαντρών.
	 */
	static class ColorMouseAdapter extends MouseAdapter {
	    private ColorPanel source;
	    private ColorPanel target;
	    JLabel clickedBead;
        private final Necklace necklace;

	    public ColorMouseAdapter(Necklace necklace, ColorPanel source, ColorPanel target) {
            this.necklace = necklace;
	        this.source = source;
	        this.target = target;
        }

	    public void mousePressed(final MouseEvent evt) {
	        // getComponentAt returns the panel itself when the point hits no child and null when
	        // the point is outside the panel, so only a press on a bead label passes the next two
	        // checks.
	        final Component c = source.getComponentAt(evt.getPoint());

	        if (c == null) {
				return;
			}

	        if (!(c instanceof JLabel)) {
	            return;
	        }

	        clickedBead = (JLabel) c;
            final BeadIcon icon = (BeadIcon) clickedBead.getIcon();

            // In choose mode only a press in the sequence panel changes the necklace; the bead
            // stays put and the release handler ends the mode.
            if (this.necklace.mode == CHOOSE) {
                if (source == necklace.sequenceP) {
                    this.necklace.necklaceP.setLastColor(icon.getColor());
                }
                return;
            } else {
                // Κατασκευάζουμε ένα πουάντερ ίδιο μ' εκείνο...
                final BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                icon.paintIcon(null, img.getGraphics(), 0, 0);
                final Cursor cur = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(BeadIcon.D / 2, BeadIcon.D / 2), "dummy");

                JOptionPane.getFrameForComponent(this.necklace).setCursor(cur);
                source.setCursor(cur);
                target.setCursor(cur);
            }
	    }

	    public void mouseReleased(final MouseEvent evt) {
            if (clickedBead == null) {
	            return;
	        }

            // Any release in choose mode, on either panel, returns to NONE and restores the
            // sequence panel's default cursor.
            if (this.necklace.mode == CHOOSE) {
                this.necklace.mode = NONE;
                necklace.sequenceP.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                clickedBead = null;
                return;
            }

            // The release point comes in source coordinates; converting it lets target.contains
            // tell whether the bead was dropped inside the other panel.
            final Point p = SwingUtilities.convertPoint(source, evt.getPoint(), target);

	        if (target.contains(p)) {
	        	// The same JLabel moves, so its BeadIcon moves with it; a drop anywhere else
	        	// leaves the bead where it was.
	        	source.remove(clickedBead);
	            target.add(clickedBead);

	            source.repaint();
	            target.revalidate();
	        }

            final Cursor cur = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
            JOptionPane.getFrameForComponent(this.necklace).setCursor(cur);
            source.setCursor(cur);
            target.setCursor(cur);

	        clickedBead = null;
		}
	}

    class ColorSequence {
		private Color[] colors;

	    public ColorSequence(int length, final Color[] colorMotive) {
			colors = new Color[length];

			// k wraps to 0 each time it reaches the motif length, so place i gets colorMotive[i %
			// colorMotive.length].
			for (int i = 0, k = 0; i < length; i++, k++) {
				if (k == colorMotive.length) {
				    k = 0;
				}

				colors[i] = colorMotive[k];
			}
	    }

		public Color getLastColor() {
			return colors[colors.length - 1];
		}

		public Color[] getColors() {
			return colors;
		}
    }

}
