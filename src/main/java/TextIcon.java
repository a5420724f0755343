/*
 * Draws an array of text lines as a Swing Icon in one font and color, with an optional gray shadow
 * offset by one pixel. The width is the widest line measured with the toolkit's metrics for the
 * font, and the height adds yGap to each line. paintIcon centres each line within that width, or
 * starts it at x = 10 when left-justified, and places the baseline of line i (i + 1) font heights
 * below y.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Σχεδιάζει κείμενο με ιδιότητες πολύγραμμης σάουτεξτ
 * και γραμμή σκιάς.
 *
 * @see JComponent
 *
 */
public class TextIcon extends JComponent implements Icon {
	protected int yGap = 5;
	protected Font defaultFont = new Font("Tahoma", Font.BOLD, 12);
	protected String[] lines;
	protected boolean shadow;
	protected boolean leftJustify;
	protected FontMetrics metrics;
	protected Color color = Color.black;

	public TextIcon(final String[] lines) {
		this(lines, null, false, null, false);
	}

	public TextIcon(final String[] lines, final Font font) {
		this(lines, font, false, null, false);
	}

	public TextIcon(final String[] lines, final boolean leftJustify) {
		this(lines, null, leftJustify, null, false);
	}

	public TextIcon(final String[] lines, final boolean leftJustify, final boolean shadow) {
		this(lines, null, leftJustify, null, shadow);
	}

	public TextIcon(final String[] lines, final boolean leftJustify, final Color color) {
		this(lines, null, leftJustify, color, false);
	}

	public TextIcon(final String[] lines, final Font font, final boolean leftJustify, final Color color, final boolean shadow) {
		if (font != null) {
			defaultFont = font;
		}

		if (color != null) {
			this.color = color;
		}

		// Copies the entries into a new array, so later changes to the caller's array do not alter
		// the text.
		final int length = lines.length;
		this.lines = new String[length];

		for (int i = 0; i < length; i++) {
			this.lines[i] = lines[i];
		}

		this.leftJustify = leftJustify;
		this.shadow = shadow;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		final int width = getIconWidth();

		g.setFont(defaultFont);

        for (int index = 0; index < lines.length; index++) {
            metrics = g.getFontMetrics();

			final int _y = y + metrics.getHeight();
			final int lineHeight = metrics.getHeight();
			final int lineWidth = metrics.stringWidth(lines[index]);
			// For example, a width of 120 and an 80-pixel line at x = 0 give _x = 20.
			final int _x = leftJustify ? 10 : x + (width - lineWidth) / 2;

			// The shadow is drawn first, so the main text covers all of it except its one-pixel
			// offset.
			if (shadow) {
				g.setColor(Color.gray);
				g.drawString(lines[index], _x + 1, _y + lineHeight * index + 1);
			}

			g.setColor(color);
			g.drawString(lines[index], _x, _y + lineHeight * index);
		}
    }

    public int getIconWidth() {
		int longestLength = 0;
        final FontMetrics fM = Toolkit.getDefaultToolkit().getFontMetrics(defaultFont);

        for (int index = 0; index < lines.length; index++) {
            longestLength = Math.max(longestLength, fM.stringWidth(lines[index]));
		}

		return longestLength;
    }

    public int getIconHeight() {
        final FontMetrics fM = Toolkit.getDefaultToolkit().getFontMetrics(defaultFont);
		// For example, a font height of 15 with yGap 5 and three lines gives 60 pixels.
		return (fM.getHeight() + yGap) * lines.length;
    }

    public void setText(final String[] lines) {
		final int length = lines.length;
		this.lines = new String[length];

		for (int i = 0; i < length; i++) {
			this.lines[i] = lines[i];
		}
    }

    public String[] getText() {
		return lines;
    }
}
