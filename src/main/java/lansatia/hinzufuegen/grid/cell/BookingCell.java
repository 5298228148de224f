package lansatia.hinzufuegen.grid.cell;

import java.awt.Color;
import java.util.Date;

/**
 * One cell of the booking chart. The status is the kind of cell: 21 article state, 22 hour header,
 * 23 empty day block, 24 free quarter hour, 25 booking, 26 number of bookings on a day. The key is
 * the booking id for 25 and the article id for the others ("articleId;quarter" for 24).
 */
public class BookingCell {
	private int status;
	/**
	 * Key and text start empty rather than null, so callers can split or compare them at once.
	 */
	private String key = "";
	private String text = "";
	/**
	 * Tooltip, background and date stay null until they are set.
	 */
	private String toolTip;
	private Color background;
	private Date date;

	/**
	 * The status is fixed at construction; no setter changes it.
	 */
	public BookingCell(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Same as setKey.
	 */
	public void setBookingId(String bookingId) {
		setKey(bookingId);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	/**
	 * Null while no colour is set.
	 */
	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * Same as setBackground.
	 */
	public void setColor(Color color) {
		setBackground(color);
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
