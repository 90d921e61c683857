/*
 * Declares the data-access contract for student grade-sheet rows, typed to AlunoPautasData through
 * DaoHome. The string constants name the row fields, and the abstract methods leave each lookup
 * and update to subclasses. Callers can list a sheet's rows for one discipline, list them for
 * printing, fetch one row by its full key, write a grade, or reset an evaluation.
 */
package model.lnd.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;
import model.lnd.AlunoPautasData;

import util.sql.OrderByClause;

/**
 * The suppression covers the whole class, including every abstract method signature below.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public abstract class AlunoPautaHome extends DaoHome<AlunoPautasData>
{
    // Each constant holds a field name as a plain string, so a misspelt value only shows up when
    // it is matched against data.
    public static final String FIELD_CODPAUTA          = "CodPauta";
    public static final String FIELD_CODDISCIP         = "CodDiscip";
    public static final String FIELD_DESCDISCIP        = "DescDiscip";
	public static final String FIELD_CODLECTIVO        = "CodLectivo";
	public static final String FIELD_CODCURSO          = "CodCurso";
	public static final String FIELD_CODALUNO          = "CodAluno";
    // The constant name ends in ALUNO, but its value is "NmAlunoInt".
    public static final String FIELD_NM_ALUNO          = "NmAlunoInt";
	public static final String FIELD_CODDURACAO        = "CodDuracao";
	public static final String FIELD_CODGRUAVA         = "CodGruAva";
    public static final String FIELD_DESCGRUAVA        = "DescGruAva";
	public static final String FIELD_CODAVALIA         = "CodAvalia";
    public static final String FIELD_NUMNOTA           = "NumNota";
	public static final String FIELD_DTNOTA            = "DtNota";
	public static final String FIELD_CODSTAEPO         = "CodStaEpo";
    public static final String FIELD_DESCSTAEPO        = "DescStaEpo";
    public static final String FIELD_CODSTATUS         = "CodStatus";
    public static final String FIELD_DESCSTATUS        = "DescStatus";
    public static final String FIELD_CODIMPORTARALUNO  = "CodImportarAluno";
    public static final String FIELD_DESCTIPOALU       = "DescTipoAlu";
    public static final String FIELD_NIA               = "Nia";
    public static final String FIELD_MELHORIA          = "Melhoria";
    public static final String FIELD_TURMA             = "Turma";

    // This is an instance field, not a static one, and is always AlunoPautasData.class.
    protected final Class<AlunoPautasData> DATA_OBJECT_CLASS = AlunoPautasData.class;

    public abstract ArrayList<AlunoPautasData> findAlunoPauta(String codPauta, String codDiscip, OrderByClause orderByClause) throws SQLException;
    // Takes the same keys as findAlunoPauta plus a tipoRel string.
    public abstract ArrayList<AlunoPautasData> findAlunoPautaImpressao(String codPauta, String codDiscip, String tipoRel, OrderByClause orderByClause) throws SQLException;
    // The lookup key has nine strings, including codDuracao and numNota.
    public abstract AlunoPautasData findAlunoByID (String codDiscip, String codPauta, String codLectivo, String codCurso, String codAluno, 
                                                   String codDuracao, String codGruAva, String codAvalia, String numNota) throws SQLException;
    
    // Unlike findAlunoByID, this takes no codDuracao and adds date, status and melhoria values.
    public abstract void updateAvaliacao(String codDiscip,
                                                String codPauta,
                                                String codLectivo,
                                                String codCurso,
                                                String codAluno,
                                                String codGruAva,
                                                String codAvalia,
                                                String numNota,
                                                String dtNota,
                                                String codStaEpo,
                                                String codStatus,
                                                String melhoria) throws SQLException;


    // The reset is keyed by codDuracao and takes no numNota, date or status values.
    public abstract void updateInicializarAvaliacao (String codDiscip, String codPauta, String codLectivo, String codCurso, String codAluno, String codDuracao, String codGruAva, String codAvalia) throws SQLException;

}
