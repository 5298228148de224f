/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.startfenster;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/** The splash window with the logo and the version, shown from construction until hideStartFenster. */
public class StartFenster extends JWindow
{
	public StartFenster(String version, ImagePanel logo)
	{
		JLabel versionLabel = new JLabel(version, SwingConstants.RIGHT);
		versionLabel.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		getContentPane().add(logo, BorderLayout.CENTER);
		getContentPane().add(versionLabel, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void hideStartFenster()
	{
		setVisible(false);
		dispose();
	}
}
