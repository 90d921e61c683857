package model.lnd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;
import model.lnd.PautaData;

/**
 * Classe base para Homes a serem implementadas  para as pautas do docente.
 * 
 * 
 */
public abstract class PautaHome extends DaoHome<PautaData>
{
    /**
     * Public names for pauta row fields. They follow the same pattern as the configuration fields
     * that ConfiguracaoOracleHome uses as column aliases.
     */
    public static final String FIELD_CODPAUTA = "CodPauta";
    public static final String FIELD_CODDISCIP = "CodDiscip";
    public static final String FIELD_DESCDISCIP = "DescDiscip";
    public static final String FIELD_CODLECTIVO = "CodLectivo";
    public static final String FIELD_CODTURMA = "CodTurma";
    public static final String FIELD_CODCURSOTURMA = "CodCursoTurma";
    public static final String FIELD_DESCCURSOTURMA = "DescCursoTurma";
    public static final String FIELD_CODCURSOPAUTA = "CodCursoPauta";
    public static final String FIELD_DESCCURSOPAUTA = "DescCursoPauta";
    public static final String FIELD_CODGRUAVA = "CodGruAva";
    public static final String FIELD_DESCGRUAVA = "DescGruAva";
    /**
     * CdMelhoria and CodMostraMelhorias are separate fields and should not be merged into one
     * name.
     */
    public static final String FIELD_CDMELHORIA = "CdMelhoria";
    public static final String FIELD_CODAVALIA = "CodAvalia";
    public static final String FIELD_DTAVALIA = "DtAvalia";
    public static final String FIELD_CODINSGRUAVA = "CodInsGruAva";
    public static final String FIELD_DESCINSGRUAVA = "DescInsGruAva";
    public static final String FIELD_CODLOCALEXAME = "CodLocalExame";
    /**
     * Unlike the rest, this name starts in lower case. Keep the exact spelling wherever this
     * string is matched.
     */
    public static final String FIELD_DESCLOCALEXAME = "descLocalExame";
    public static final String FIELD_CODDOCENTE = "CodDocente";
    public static final String FIELD_NMDOCENTE = "NmDocente";
    public static final String FIELD_CODDURACAO = "CodDuracao";
    public static final String FIELD_CODMOSTRAMELHORIAS = "CodMostraMelhorias";
    public static final String FIELD_DTIMPORTACAO = "DtImportacao";
    /**
     * The find methods below take a cdPautaLancada filter, and updateLancarPauta marks a pauta as
     * launched.
     */
    public static final String FIELD_CODPAUTALANCADA = "CodPautaLancada";
    public static final String FIELD_DTEXPIRACAO = "DtExpiracao";
    public static final String FIELD_DTDISPONIVEL = "DtDisponivel";
    /**
     * The security code has a plain field and a separate formatted field, so each needs its own
     * name.
     */
    public static final String FIELD_CODIGO_SEG_PAUTA = "CodigoSegPauta";
    public static final String FIELD_CODIGO_SEG_PAUTA_FMT = "CodigoSegPautaFmt";
    public static final String FIELD_DAT_LANC_NOTAS = "DatLancNotas";

    /**
     * Row type that subclasses pass when turning result rows into pauta objects.
     */
    protected final Class<PautaData> DATA_OBJECT_CLASS = PautaData.class;
    
    /**
     * Looks up by a String code, while podeLancarPauta and findDescLocalExame take Integer codes.
     */
    public abstract PautaData findPautaByID(String codPauta) throws SQLException; 
    
    /**
     * Devolve as disciplina e o ano onde é leccionada por um docente dado.
     * 
     * @param codDocent bi docente
     * @param anoLectivo ano lectivo da procura
     * @param codDuracao semestre  da disciplina
     *  
     * @return os dados as disciplinas ou ano lectivo ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public abstract ArrayList<PautaData> findPautaByDocente(String codDocent,String anoLectivo,String codDuracao,String codDepartamento,String cdPautaLancada)  throws SQLException; 
    /**
     * Devolve as  turmas de uma disciplina leccionada por um docente tendo em conta o ano lectivo e semestre dados.
     * 
     * 
     * @param codDocent bi docente
     * @param anoLectivo ano lectivo da procura
     * @param codDuracao semestre  da disciplina
     * @param codDiscipt cod da disiplinas lecionada
     *  
     * @return as turmas que lecionada a disciplina referida ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public abstract ArrayList<PautaData> findPautaByDocenteDiscip(String codDocent,String anoLectivo,String codDuracao,String codDiscipt,String cdPautaLancada)  throws SQLException; 
    
    /**
     * Devolve as  turmas de uma disciplina leccionada por um docente tendo em conta o ano lectivo e semestre dados.
     * 
     * 
     * @param codDocent bi docente
     * @param anoLectivo ano lectivo da procura
     * @param codDuracao semestre  da disciplina
     * @param codDiscipt cod da disiplinas lecionada
     * @param codTurma turma 
     * @param codCursoPauta curso da pauta a devolver 
     *
     * 
     * @return as turmas que lecionada a disciplina referida ou <code>null</code> caso não tenha sido encontrada
     * @throws SQLException
     */
    public abstract ArrayList<PautaData> findPautaByDocenteDiscipTurma(String codDocent,String anoLectivo,String codDuracao,String codDiscipt,String codTurma,String codCursoPauta,String cdPautaLancada)  throws SQLException; 
    
    /**
     * Marca a pauta dada como lancada.
     * @param codPauta pauta a marcar lançada
     * 
     * @throws SQLException
     */
    public abstract void updateLancarPauta(String codPauta)
	throws SQLException;
    
    /**
	 * Verifica se a pauta (dada através do código da pauta) pode ser lançada.
	 * 
	 *  
	 * @return <code>true</code> caso todos os estudantes tenham nota de avaliação;
	 * <code>false</code> contrário. 
	 * @throws SQLException
	 */
	public abstract boolean podeLancarPauta(Integer codPauta)
	throws SQLException;
	
	/**
	 * Devolve a descrição de um local do exame a partir do respectivo código.
	 * 
	 * @param codLocalExame identificador do local do exame.
	 * @return descrição do local.
	 * @throws SQLException
	 */
	public abstract String findDescLocalExame(Integer codLocalExame)
	throws SQLException;
}
