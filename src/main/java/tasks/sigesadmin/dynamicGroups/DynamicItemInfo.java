package tasks.sigesadmin.dynamicGroups;

/**
 * Um item da definicao de um grupo dinamico: o perfil e o item (o criterio) a que se aplica e o
 * valor, ou o intervalo de valores (value a endValue), que os membros do grupo tem nesse criterio.
 * As homes que processam os grupos (processFuncionarios, processCandidatos, ...) traduzem o item
 * numa coluna.
 */
public class DynamicItemInfo {

	private final int profileID;

	private final int itemID;

	private final String value;

	private final String endValue;

	public DynamicItemInfo(int profileID, int itemID, String value, String endValue) {
		this.profileID = profileID;
		this.itemID = itemID;
		this.value = value;
		this.endValue = endValue;
	}

	public int getProfileID() {
		return profileID;
	}

	public int getItemID() {
		return itemID;
	}

	public String getValue() {
		return value;
	}

	public String getEndValue() {
		return endValue;
	}
}
