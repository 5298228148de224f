/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

/** The program settings; the same store as Controller.get/setEinstellung. */
public class Einstellungen
{
	private final Databox databox;

	Einstellungen(Databox databox)
	{
		this.databox = databox;
	}

	/** The setting, or null when it is not set. */
	public String getEinstellung(String key)
	{
		return databox.getEinstellung(key);
	}

	public void setEinstellung(String key, String wert)
	{
		databox.setEinstellung(key, wert);
	}
}
