package model.interfaces;

/**
 * Grupo de utilizadores (tabela dif.groups) lido numa pesquisa de varios grupos.
 */
public class GroupBMPData extends GroupData {

	private static final long serialVersionUID = 1L;
}
