/*
 * Forces the docente filter to "false" instead of reading the request.
 */
package tasks.csenet;

public class DirectorioDisciplinasDocente extends DirectorioDisciplinas {
	@Override
	public void loadFilterDocente() {
		this.setFilterDocente("false");
	}
}
