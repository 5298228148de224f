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
final class Ui
{
	private Ui()
	{
	}

	/** Starts the program through its main on the folder, finishes the first-start wizard and gives the main window. */
	static RentalFrame starte(Path ordner)
	{
		Thread main = new Thread(() -> LansaTia.main(new String[] { "-data", ordner.toString() }));
		main.setDaemon(true);
		main.start();
		Window w = warte(f -> f instanceof DialogWizard || f instanceof RentalFrame);
		if (w instanceof DialogWizard)
		{
			klicke(w, "Weiter >");
			klicke(w, "Weiter >");
			klicke(w, "Fertigstellen");
		}
		return (RentalFrame) warte(f -> f instanceof RentalFrame);
	}

	/** Waits up to ten seconds for a shown window that passes the test. */
	static Window warte(Predicate<Window> test)
	{
		long ende = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < ende)
		{
			Window gefunden = auf(() -> {
				for (Window w : Window.getWindows())
				{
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
	static JDialog dialog(String titel)
	{
		return (JDialog) warte(w -> w instanceof JDialog && ((JDialog) w).getTitle() != null && ((JDialog) w).getTitle().contains(titel));
	}

	/** The first component of the type under the root that passes the test. */
	static <T extends Component> T finde(Container root, Class<T> typ, Predicate<T> test)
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
	static <T extends Component> List<T> alle(Container root, Class<T> typ)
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
		if (c instanceof JFrame)
			sammle(((JFrame) c).getJMenuBar() == null ? new Container() : ((JFrame) c).getJMenuBar(), typ, liste);
	}

	/** Clicks the button with the text or tooltip; a dialog it opens may be driven afterwards. */
	static void klicke(Container root, String text)
	{
		AbstractButton b = finde(root, AbstractButton.class, k -> text.equals(k.getText()) || text.equals(k.getToolTipText()));
		SwingUtilities.invokeLater(b::doClick);
		pause(200);
	}

	/** Runs the work on the event thread and waits for it. */
	static void tue(Runnable r)
	{
		auf(() -> {
			r.run();
			return null;
		});
	}

	/** Runs the work on the event thread, waits for it and gives its result. */
	static <T> T auf(Callable<T> c)
	{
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
	static void schliesseAlle()
	{
		tue(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
