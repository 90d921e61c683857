package tasks.pdf;

/**
 * Modelo PDF usado pelas tarefas (ver tasks.SigesNetTemplateFiles): o nome do ficheiro e o seu
 * caminho canónico.
 */
public interface DIFPDFDocument {

	/**
	 * @return o caminho canónico do ficheiro do modelo, ou null se não for encontrado
	 */
	public String getCanonicalPath();

	/**
	 * @return o nome do ficheiro do modelo
	 */
	public String getName();
}
