package model.dao;

import java.io.Serializable;

/**
 * Base dos objectos de dados: cada subclasse guarda, em propriedades de texto, as colunas de uma
 * linha que o respectivo DaoHome preenche por reflexao (ver DaoHome.curRowData).
 */
public class ObjectData implements Serializable {

	private static final long serialVersionUID = 1L;
}
