/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

import java.util.HashMap;
import java.util.Map;

/** Print templates by name, registered at every start. */
public class DataVorlagen
{
	private final Map<String, String> vorlagen = new HashMap<>();

	public synchronized void addVorlage(String key, String inhalt)
	{
		vorlagen.put(key, inhalt);
	}
}
