package pt.bratevex.dif.dem.objects;

/**
 * As licencas do produto: a chave que regista uma entidade (aplicacao) numa edicao. As chaves sao
 * do fabricante: esta instalacao nao tem implementacao desta interface, nenhuma chave e gerada.
 */
public interface ILicense {

	/**
	 * @return a chave de registo da entidade, para a maquina dada, na edicao dada
	 */
	public String generateKey(String cpu, String entityID, String mac, LicenseEditionType edition);
}
