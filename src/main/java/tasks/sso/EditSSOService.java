/*
 * Runs the SSO service task for editing, writing the FilterData element before the base output.
 */
package tasks.sso;

public class EditSSOService extends DIFBOSSOServices {

	@Override
	public boolean init() {

		return super.init();
	}

	@Override
	public boolean run() {

		writeFilterData();
		return super.run();
	}

	@Override
	protected void writeFilterData() {

		if (this.getAction().equals(EDIT)) {
		}
		super.writeFilterData();
	}

}
