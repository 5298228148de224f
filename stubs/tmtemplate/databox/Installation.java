/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.databox;

/** The installation record: how often the program has been started in this data folder. */
public class Installation
{
	private final Databox databox;

	Installation(Databox databox)
	{
		this.databox = databox;
	}

	public Installation getInstallation()
	{
		return this;
	}

	/** 1 on the very first start. */
	public int getStarts()
	{
		return databox.getStarts();
	}
}
