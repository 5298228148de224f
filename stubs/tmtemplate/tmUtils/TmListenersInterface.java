/* Small stand-in for the absent tmtemplate framework: only the members this program calls. */
package tmtemplate.tmUtils;

/** A form that is told of changed fields once it is filled. */
public interface TmListenersInterface
{
	void feldeGeaendert(int id);

	boolean isFormInitialisiert();
}
