/*
 * Keeps a text field's document to digit strings that still parse as an int: each insertion is
 * checked against the whole resulting text and is rejected with a beep if it fails.
 */
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Ελέγχει αν το παραθυράκι έχει
 * θετικό ακέραιο αριθμό.
 *
 * @see java.awt.Toolkit
 *
 */
public class PositiveIntegerNumberDoc extends PlainDocument {
    private final String ACCEPTABLE_CHARS = "0123456789";

    private java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();

	public void insertString(final int offset, String str, final AttributeSet a) throws BadLocationException {
        if (str.equals("") || str.equals("NaN") || str.equals("Infinity") || str.equals("-Infinity")) {
            return;
        }

        for (int i = 0; i < str.length(); i++) {
            if (ACCEPTABLE_CHARS.indexOf(str.charAt(i)) == -1) {
                toolkit.beep();
                return;
            }
        }

        // Checking the combined text catches overflow: digits that push the value past 2147483647
        // make the Integer constructor throw, so nothing is inserted.
        final StringBuffer oldValue = new StringBuffer(getText(0, getLength()));
		oldValue.insert(offset, str);

        try {
			new Integer(oldValue.toString());
			super.insertString(offset, str, a);
        } catch (Exception ex) {
            toolkit.beep();
        }
    }
}
