package lansatia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lansatia.rental.RentalFrame;
import tmtemplate.gui.wizard.DialogWizard;

/** Drives the program's windows in tests: starts it, finds components, answers dialogs. */
public final class Ui
{
	private Ui()
	{
	}

	/** Starts the program through its main on the folder, finishes the first-start wizard and gives the main window. */
	public static RentalFrame starte(Path ordner)
	{
		// A daemon thread, so that a main that never returns does not keep the test JVM alive.
		Thread main = new Thread(() -> LansaTia.main(new String[] { "-data", ordner.toString() }));
		main.setDaemon(true);
		main.start();
		// On a folder with earlier data the wizard does not come, so either window is accepted.
		Window w = warte(f -> f instanceof DialogWizard || f instanceof RentalFrame);
		if (w instanceof DialogWizard)
		{
			klicke(w, "Weiter >");
			klicke(w, "Weiter >");
			klicke(w, "Weiter >");
			klicke(w, "Fertigstellen");
		}
		return (RentalFrame) warte(f -> f instanceof RentalFrame);
	}

	/** Waits up to ten seconds for a shown window that passes the test. */
	public static Window warte(Predicate<Window> test)
	{
		// Polls every 50 ms until the deadline, and reads the window list on the event thread.
		long ende = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < ende)
		{
			Window gefunden = auf(() -> {
				for (Window w : Window.getWindows())
				{
					// Window.getWindows() also lists windows that are not shown, so only shown
					// ones count.
					if (w.isShowing() && test.test(w))
						return w;
				}
				return null;
			});
			if (gefunden != null)
				return gefunden;
			pause(50);
		}
		throw new AssertionError("Kein passendes Fenster erschienen");
	}

	/** Waits for a shown dialog whose title contains the text. */
	public static JDialog dialog(String titel)
	{
		return (JDialog) warte(w -> w instanceof JDialog && ((JDialog) w).getTitle() != null && ((JDialog) w).getTitle().contains(titel));
	}

	/** The first component of the type under the root that passes the test. */
	public static <T extends Component> T finde(Container root, Class<T> typ, Predicate<T> test)
	{
		List<T> alle = alle(root, typ);
		for (T t : alle)
		{
			if (test.test(t))
				return t;
		}
		throw new AssertionError("Keine passende " + typ.getSimpleName() + " gefunden");
	}

	/** All components of the type under the root, in the order they were added. */
	public static <T extends Component> List<T> alle(Container root, Class<T> typ)
	{
		return auf(() -> {
			List<T> liste = new ArrayList<>();
			sammle(root, typ, liste);
			return liste;
		});
	}

	private static <T extends Component> void sammle(Container c, Class<T> typ, List<T> liste)
	{
		for (Component k : c.getComponents())
		{
			if (typ.isInstance(k))
				liste.add(typ.cast(k));
			if (k instanceof Container)
				sammle((Container) k, typ, liste);
		}
		// With no menu bar an empty container is searched, which adds nothing.
		if (c instanceof JFrame)
			sammle(((JFrame) c).getJMenuBar() == null ? new Container() : ((JFrame) c).getJMenuBar(), typ, liste);
	}

	/** Clicks the button with the text or tooltip; a dialog it opens may be driven afterwards. */
	public static void klicke(Container root, String text)
	{
		AbstractButton b = finde(root, AbstractButton.class, k -> text.equals(k.getText()) || text.equals(k.getToolTipText()));
		// The click is queued on the event thread rather than run here, because a click that opens
		// a modal dialog would hold this thread until that dialog closed.
		SwingUtilities.invokeLater(b::doClick);
		// A fixed delay for the click to take effect; it does not wait on any condition.
		pause(200);
	}

	/** Runs the work on the event thread and waits for it. */
	public static void tue(Runnable r)
	{
		auf(() -> {
			r.run();
			return null;
		});
	}

	/** Runs the work on the event thread, waits for it and gives its result. */
	public static <T> T auf(Callable<T> c)
	{
		// On the event thread the work runs directly, because invokeAndWait called from that
		// thread throws.
		if (SwingUtilities.isEventDispatchThread())
		{
			try
			{
				return c.call();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		// The result and any exception are handed out through these references; an exception the
		// work throws reaches the caller wrapped in an IllegalStateException.
		AtomicReference<T> ergebnis = new AtomicReference<>();
		AtomicReference<Exception> fehler = new AtomicReference<>();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				try
				{
					ergebnis.set(c.call());
				}
				catch (Exception e)
				{
					fehler.set(e);
				}
			});
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			throw new IllegalStateException(e);
		}
		if (fehler.get() != null)
			throw new IllegalStateException(fehler.get());
		return ergebnis.get();
	}

	/** Closes every window, so that the next test starts with none. */
	public static void schliesseAlle()
	{
		tue(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Waits for a shown message or question (a dialog around a JOptionPane). */
	public static JDialog meldung()
	{
		return (JDialog) warte(w -> w instanceof JDialog && !alle((JDialog) w, javax.swing.JOptionPane.class).isEmpty());
	}

	/** Picks the file in the file chooser that is open and confirms it; what the choice starts is done afterwards. */
	public static void waehle(java.io.File datei)
	{
		JDialog dlg = (JDialog) warte(w -> w instanceof JDialog && !alle((JDialog) w, javax.swing.JFileChooser.class).isEmpty());
		javax.swing.JFileChooser fc = finde(dlg, javax.swing.JFileChooser.class, c -> true);
		tue(() -> {
			fc.setSelectedFile(datei);
			fc.approveSelection();
		});
		// An empty task waited for on the event thread, so that work the approval queued has run
		// before this returns.
		tue(() -> {
		});
	}

	/** The shown texts of the table's cells, row by row. */
	public static List<String> zellen(javax.swing.JTable t)
	{
		return auf(() -> {
			List<String> liste = new ArrayList<>();
			for (int z = 0; z < t.getRowCount(); z++)
			{
				for (int s = 0; s < t.getColumnCount(); s++)
					liste.add(String.valueOf(t.getValueAt(z, s)));
			}
			return liste;
		});
	}

	/** The component of the type in the row of the label with the text, beside it in the same panel. */
	public static <T extends Component> T neben(Container root, String label, Class<T> typ)
	{
		javax.swing.JLabel l = finde(root, javax.swing.JLabel.class, k -> label.equals(k.getText()));
		// A component within 10 pixels of the label's y counts as being in the same row; only
		// direct children of the label's panel are taken.
		return finde(l.getParent(), typ, k -> k.getParent() == l.getParent() && Math.abs(k.getY() - l.getY()) < 10);
	}

	/** Stores a new row in the table, its fields given as "field=value". */
	public static tmtemplate.databox.DataboxZeile zeile(tmtemplate.Controller c, int tabNr, String... felder)
	{
		tmtemplate.databox.DataboxZeile z = c.newDto();
		for (String f : felder)
			z.set(Integer.parseInt(f.substring(0, f.indexOf('='))), f.substring(f.indexOf('=') + 1));
		c.getData().add(tabNr, z);
		return z;
	}

	public static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			// Keeps the interrupt flag set for the caller; the pause just ends early.
			Thread.currentThread().interrupt();
		}
	}
}
