package tasks.config;

/**
 * Configuracao da manutencao de uma tabela: listar, inserir, actualizar e apagar linhas. A operacao
 * e a do stage pedido: 1 lista (e o stage para onde as outras voltam, com "value" e "message"), 2
 * insere, 3 actualiza e 4 apaga a linha "rowId". Um formulario sem os seus campos abre vazio (insert)
 * ou com a linha "rowId" (update).
 */
public abstract class TabelaGenericaConfig extends LOVConfig {

	public static final short LIST_STAGE = 1;
	public static final short INSERT_STAGE = 2;
	public static final short UPDATE_STAGE = 3;
	public static final short DELETE_STAGE = 4;

	@Override
	protected void execute() throws ConfigWrapperException {
		switch (getContext().getDIFRequest().getStage().shortValue()) {
		case INSERT_STAGE:
			insert();
			break;
		case UPDATE_STAGE:
			update();
			break;
		case DELETE_STAGE:
			delete();
			break;
		default:
			list();
		}
	}

	public abstract void insert() throws ConfigWrapperException;

	public abstract void update() throws ConfigWrapperException;

	public abstract void delete() throws ConfigWrapperException;
}
