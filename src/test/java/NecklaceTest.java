/*
 * Drives the necklace program end to end through its real Swing window. Before each test, start
 * launches Necklace.main, finds the showing frame and pulls the panels, text field and buttons out
 * of the Necklace component by reflection. Tests send synthetic key and mouse events and button
 * clicks through act, which runs them on the Swing thread, closes any JOptionPane they open and
 * returns its message. Assertions then read bead colours, cursor types and the necklace panel's
 * state, and stop disposes the frame so the next test starts afresh.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Δοκιμάζει τις δουλειές του προγράμματος όπως τις κάνει ο χρήστης:
 * ξεκινά το πρόγραμμα με το <code>Necklace.main</code>, πληκτρολογεί,
 * σέρνει χάντρες με το ποντίκι και πατά τα κουμπιά.
 */
public class NecklaceTest {
	/**
	 * Set by start before every test; JUnit makes a new instance per test, so nothing carries
	 * over.
	 */
	private JFrame frame;
	private Necklace necklace;
	private ColorPanel paletteP;
	private ColorPanel sequenceP;
	private NecklacePanel necklaceP;
	private JTextField numOfPlacesTF;

	@Before
	public void start() throws Exception {
		Necklace.main(new String[0]);
		// Flushes queued Swing work so the window built by main is showing before the frames are
		// scanned.
		idle();
		// If several frames are showing, the last one in getFrames order wins; if none is, frame
		// stays null and the next line throws.
		for (final Frame f : Frame.getFrames()) {
			if (f.isShowing()) {
				frame = (JFrame) f;
			}
		}
		// Relies on the Necklace being the first component of the content pane.
		necklace = (Necklace) frame.getContentPane().getComponent(0);
		paletteP = (ColorPanel) field("paletteP");
		sequenceP = (ColorPanel) field("sequenceP");
		necklaceP = (NecklacePanel) field("necklaceP");
		numOfPlacesTF = (JTextField) field("numOfPlacesTF");
	}

	@After
	public void stop() throws Exception {
		// Waits for the dispose so that the next start sees no leftover showing frame.
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void startShowsFullPaletteEmptyBoxAndOpenNecklace() {
		assertArrayEquals(new Color[]{Color.red, Color.blue, Color.green, Color.yellow, Color.cyan,
			Color.magenta, Color.pink, Color.gray, Color.orange}, colors(paletteP));
		assertEquals(0, sequenceP.getComponentCount());
		assertEquals("0", numOfPlacesTF.getText());
		assertEquals(0, necklaceP.getNumOfPlaces());
		assertTrue(necklaceP.getIsOpen());
	}

	@Test
	public void typedNumberSetsThatManyWhitePlaces() throws Exception {
		// The backspace deletes the initial "0", so the field reads "12"; null means no dialog
		// opened.
		assertNull(type("\b12"));
		assertEquals(12, necklaceP.getNumOfPlaces());
		assertEquals(Color.white, necklaceP.getLastColor());
	}

	@Test
	public void placesOverLimitNonDigitOrEmptyFieldChangeNothing() throws Exception {
		type("\b7");
		// Typing 9 after 7 would make 79, one over the limit, so a dialog appears and the count
		// stays 7.
		assertEquals("ΔΕΝ ΜΠΟΡΕΙΣ ΝΑ ΕΧΕΙΣ ΠΑΝΩ ΑΠΟ 78 ΧΑΝΤΡΕΣ.", type("9"));
		assertEquals(7, necklaceP.getNumOfPlaces());

		// After the backspace and the letter the field reads 7 again, so the letter is not kept.
		type("\ba");
		assertEquals("7", numOfPlacesTF.getText());

		assertNull(type("\b"));
		assertEquals(7, necklaceP.getNumOfPlaces());
	}

	@Test
	public void beadsMoveByDragAndDropOnlyIntoTheOtherPanel() throws Exception {
		// The press alone switches the sequence panel to a custom cursor; releasing over the
		// necklace panel moves nothing.
		act(() -> press(paletteP, 1));
		assertEquals(Cursor.CUSTOM_CURSOR, sequenceP.getCursor().getType());
		act(() -> release(paletteP, necklaceP));
		assertEquals(9, paletteP.getComponentCount());

		// Palette index 1 is blue; once blue leaves, red is at index 0, giving blue then red in
		// the sequence. The palette drops from 9 to 7.
		drag(paletteP, 1, sequenceP);
		drag(paletteP, 0, sequenceP);
		assertArrayEquals(new Color[]{Color.blue, Color.red}, colors(sequenceP));
		assertEquals(Cursor.DEFAULT_CURSOR, sequenceP.getCursor().getType());

		// Blue returns, so the palette grows back to 8.
		drag(sequenceP, 0, paletteP);
		assertArrayEquals(new Color[]{Color.red}, colors(sequenceP));
		assertEquals(8, paletteP.getComponentCount());
	}

	@Test
	public void chosenBeadColoursTheLastPlace() throws Exception {
		type("\b3");
		drag(paletteP, 1, sequenceP);
		drag(paletteP, 0, sequenceP);
		// Choose mode shows a hand cursor; dropping sequence bead 1 (red) onto the sequence itself
		// picks the last place's colour and ends the mode.
		click("Bchoose");
		assertEquals(Cursor.HAND_CURSOR, sequenceP.getCursor().getType());
		drag(sequenceP, 1, sequenceP);
		assertEquals(Color.red, necklaceP.getLastColor());
		assertEquals(Cursor.DEFAULT_CURSOR, sequenceP.getCursor().getType());
		// There is no bead 2, so the press lands on the empty corner and nothing moves.
		drag(sequenceP, 2, paletteP);
		assertEquals(2, sequenceP.getComponentCount());

		// A second click cancels choose mode, so the next drag moves blue out as usual.
		click("Bchoose");
		click("Bchoose");
		assertEquals(Cursor.DEFAULT_CURSOR, sequenceP.getCursor().getType());
		drag(sequenceP, 0, paletteP);
		assertArrayEquals(new Color[]{Color.red}, colors(sequenceP));
	}

	@Test
	public void chooseNeedsASequenceAndCheckNeedsPlacesAndASequence() throws Exception {
		assertEquals("Επίλεξε σειρά χρωμάτων.", click("Bchoose"));
		assertEquals(Cursor.DEFAULT_CURSOR, sequenceP.getCursor().getType());
		assertEquals("Επίλεξε αριθμό θέσεων.", click("Bcheck"));
		type("\b3");
		assertEquals("Επίλεξε σειρά χρωμάτων.", click("Bcheck"));

		// With zero places, picking a colour still leaves zero places.
		type("\b0");
		drag(paletteP, 0, sequenceP);
		predict(0);
		assertEquals(0, necklaceP.getNumOfPlaces());
	}

	@Test
	public void checkPassesOnlyWhenTheSequenceEndsInThePredictedColour() throws Exception {
		// Red is taken first, then blue becomes index 0, so the sequence is red, blue. Repeated
		// over four places, the last place is blue, so only predicting index 1 passes.
		type("\b4");
		drag(paletteP, 0, sequenceP);
		drag(paletteP, 0, sequenceP);
		predict(0);
		assertEquals("Προσπάθησε ξανά.", click("Bcheck"));
		assertTrue(necklaceP.getIsOpen());

		predict(1);
		assertNull(click("Bcheck"));
		assertFalse(necklaceP.getIsOpen());
		assertArrayEquals(new Color[]{Color.red, Color.blue, Color.red, Color.blue},
			(Color[]) field(necklaceP, "colors"));
	}

	@Test
	public void resetRestoresTheStart() throws Exception {
		type("\b2");
		drag(paletteP, 0, sequenceP);
		predict(0);
		click("Bcheck");
		assertFalse(necklaceP.getIsOpen());

		click("Breset");
		assertEquals(9, paletteP.getComponentCount());
		assertEquals(0, sequenceP.getComponentCount());
		assertEquals("0", numOfPlacesTF.getText());
		assertEquals(0, necklaceP.getNumOfPlaces());
		assertTrue(necklaceP.getIsOpen());
	}

	/**
	 * Επιλέγει το χρώμα της τελευταίας θέσης από τη χάντρα index της σειράς.
	 */
	private void predict(final int index) throws Exception {
		click("Bchoose");
		drag(sequenceP, index, sequenceP);
	}

	/**
	 * Σέρνει τη χάντρα index του source και την αφήνει στο target.
	 */
	private void drag(final ColorPanel source, final int index, final ColorPanel target) throws Exception {
		// Press and release run in separate act calls, so the press and the work it queues finish
		// before the release.
		act(() -> press(source, index));
		act(() -> release(source, target));
	}

	/**
	 * Πατά το κουμπί του ποντικιού στο κέντρο της χάντρας index του panel
	 * ή, αν δεν έχει τόση χάντρα, στην κάτω δεξιά άδεια γωνία του.
	 */
	private static void press(final ColorPanel panel, final int index) {
		// With no bead at index, the press falls back to the bottom-right corner at (width-2,
		// height-2), e.g. index 2 in a two-bead panel.
		final Component c = index < panel.getComponentCount() ? panel.getComponent(index) : null;
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			InputEvent.BUTTON1_DOWN_MASK,
			c == null ? panel.getWidth() - 2 : c.getX() + c.getWidth() / 2,
			c == null ? panel.getHeight() - 2 : c.getY() + c.getHeight() / 2,
			1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Αφήνει το κουμπί του ποντικιού στο κέντρο του where.
	 */
	private static void release(final ColorPanel panel, final Component where) {
		// The release is sent to the source panel, as in a real drag, so the target's centre is
		// converted into the source's coordinates.
		final Point p = SwingUtilities.convertPoint(where, where.getWidth() / 2, where.getHeight() / 2, panel);
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
			0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Πληκτρολογεί το text στο πεδίο του αριθμού θέσεων ('\b' σβήνει)
	 * και επιστρέφει το μήνυμα του τελευταίου διαλόγου που άνοιξε.
	 */
	private String type(final String text) throws Exception {
		String message = null;
		for (final char c : text.toCharArray()) {
			final int code = KeyEvent.getExtendedKeyCodeForChar(c);
			// Each character overwrites message, even with null, so only the last character's
			// dialog is returned.
			message = act(() -> {
				numOfPlacesTF.dispatchEvent(new KeyEvent(numOfPlacesTF, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				numOfPlacesTF.dispatchEvent(new KeyEvent(numOfPlacesTF, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				numOfPlacesTF.dispatchEvent(new KeyEvent(numOfPlacesTF, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			});
		}
		return message;
	}

	private String click(final String button) throws Exception {
		// Buttons are found by their private field names on the Necklace.
		final JButton b = (JButton) field(button);
		return act(() -> b.doClick());
	}

	/**
	 * Εκτελεί την action στο νήμα του Swing. Αν ανοίξει διάλογος,
	 * τον κλείνει και επιστρέφει το μήνυμά του, αλλιώς null.
	 * Αν η action ρίξει εξαίρεση, αποτυγχάνει η δοκιμή.
	 */
	private static String act(final Runnable action) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// A one-slot array lets the lambda hand the exception back to this thread.
		final RuntimeException[] thrown = new RuntimeException[1];
		// invokeLater keeps this thread free while a modal dialog blocks the action, so it can
		// find and close the dialog.
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (final RuntimeException ex) {
				thrown[0] = ex;
			} finally {
				done.countDown();
			}
		});
		String message = null;
		// Polls up to 100 times every 100 ms, about ten seconds, closing any showing dialog on
		// each pass.
		for (int i = 0; i < 100 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Assumes the dialog's first content component is the JOptionPane and that its
					// message is a String.
					message = (String) ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeLater(() -> w.dispose());
				}
			}
		}
		// Gives one more second, then fails the test if the action is still running.
		assertTrue("the action did not end", done.await(1, TimeUnit.SECONDS));
		if (thrown[0] != null) {
			// Rethrown on the test thread so that JUnit reports it; only RuntimeExceptions are
			// caught.
			throw thrown[0];
		}
		idle();
		return message;
	}

	/**
	 * Περιμένει ώσπου το Swing να κάνει ό,τι έχει αναβάλει (επανασχεδίαση, διάταξη).
	 */
	private static void idle() throws Exception {
		// The first call drains the events already queued; the second waits for work those events
		// queued in turn.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	private Object field(final String name) throws Exception {
		return field(necklace, name);
	}

	private static Object field(final Object owner, final String name) throws Exception {
		// getDeclaredField finds only fields declared in the owner's own class; a wrong name
		// throws and fails the test.
		final Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static Color[] colors(final ColorPanel panel) {
		final Color[] colors = new Color[panel.getComponentCount()];
		for (int i = 0; i < colors.length; i++) {
			// Assumes every child is a JLabel whose icon is a BeadIcon.
			colors[i] = ((BeadIcon) ((JLabel) panel.getComponent(i)).getIcon()).getColor();
		}
		return colors;
	}
}
