/*
 * Abstract PdfHome for ReferenciasMBData that collects the field names used to fill reference
 * documents. These cover the titles, course, branch and student identity, and for each reference
 * its date, description, entity, number and value, plus a paginator.
 */
package model.sia.dao;

import model.pdf.dao.PdfHome;

public abstract class ReferenciasMBHome extends PdfHome<ReferenciasMBData> {
	
	public static String FIELD_LABEL_TITULO_1 = "label_Titulo";
	public static String FIELD_LABEL_TITULO_2 = "label_Titulo2";
	public static String FIELD_CD_CURSO = "cd_Curso";
	public static String FIELD_CD_RAMO = "cd_Ramo";
	public static String FIELD_CD_ALUNO = "cd_Aluno";
	public static String FIELD_DS_RAMO = "Ramo";
	public static String FIELD_DS_CURSO = "Curso";
	public static String FIELD_DS_ALUNO = "Aluno";
	public static String FIELD_DS_MORADA = "Morada";
	public static String FIELD_NIF = "NIF";
	public static String FIELD_DATA_LIM = "tb_Data_Lim_Pag";
	public static String FIELD_DESCRICAO = "tb_Descricao";
	public static String FIELD_ENTIDADE = "tb_Entidade";
	public static String FIELD_REFERENCIA = "tb_Referencia";
	public static String FIELD_VALOR = "tb_Valor";
	public static String FIELD_PAGINATOR = "Paginator";
	/**
	 * Exposes the data class as a runtime Class value, since the generic type argument is not
	 * available at run time.
	 */
	protected final Class<ReferenciasMBData> DATA_OBJECT_CLASS = ReferenciasMBData.class;

}
