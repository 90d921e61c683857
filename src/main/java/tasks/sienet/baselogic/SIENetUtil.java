package tasks.sienet.baselogic;

import java.sql.SQLException;

import model.cxa.EmolumentoData;
import model.cxa.dao.CXAFactoryHome;

import pt.bratevex.utils.common.StringUtils;

/**
 * Utilitarios das inscricoes em exames: os codigos que as paginas trocam com as tarefas (a epoca,
 * grupo e avaliacao, num so valor; a disciplina com o ano lectivo e o periodo) e o emolumento de uma
 * epoca para o aluno.
 */
public class SIENetUtil {

	/** Separa o grupo da avaliacao no codigo da epoca (ex: "2-1"). */
	private static final String SEPARADOR_EPOCA = "-";

	/** Separa a disciplina, o ano lectivo e o periodo no codigo da disciplina (ex: "1234_202324_S1"). */
	private static final String SEPARADOR_DISCIPLINA = "_";

	/**
	 * @return o codigo da epoca: o grupo e a avaliacao (ex: "2-1")
	 */
	public static String encodeCodigoAvalia(String cdGruAva, String cdAvalia) {
		return cdGruAva + SEPARADOR_EPOCA + cdAvalia;
	}

	/**
	 * @return o grupo de avaliacao do codigo da epoca, ou null se o codigo nao o tiver
	 */
	public static Integer decodeCdGruAva(String codigoAvalia) {
		return parte(codigoAvalia, SEPARADOR_EPOCA, 0);
	}

	/**
	 * @return a avaliacao do codigo da epoca, ou null se o codigo nao a tiver
	 */
	public static Integer decodeCdAvalia(String codigoAvalia) {
		return parte(codigoAvalia, SEPARADOR_EPOCA, 1);
	}

	/**
	 * @return o codigo da disciplina no ano lectivo e periodo (ex: "1234_202324_S1")
	 */
	public static String encodeDiscipPeriodo(String cdDiscip, String cdLectivo, String cdDuracao) {
		return cdDiscip + SEPARADOR_DISCIPLINA + cdLectivo + SEPARADOR_DISCIPLINA + cdDuracao;
	}

	/**
	 * @return a disciplina do codigo de encodeDiscipPeriodo
	 */
	public static Long decodeDiscip(String codigo) {
		String cdDiscip = texto(codigo, 0);
		return cdDiscip == null ? null : Long.valueOf(cdDiscip);
	}

	/**
	 * @return o ano lectivo do codigo de encodeDiscipPeriodo
	 */
	public static String decodeLectivo(String codigo) {
		return texto(codigo, 1);
	}

	/**
	 * @return o periodo do codigo de encodeDiscipPeriodo
	 */
	public static String decodePeriodo(String codigo) {
		return texto(codigo, 2);
	}

	/**
	 * O emolumento que o aluno paga pela inscricao na epoca: o da epoca (cdEmolumento) ou, se a epoca
	 * nao o tiver, o do estatuto (cdEmolEst), com o valor para o aluno no ano lectivo.
	 * 
	 * @return o emolumento, ou null se a epoca nao tiver nenhum
	 */
	public static EmolumentoData getEmolumento(String cdLectivo, Integer cdCurso, Long cdAluno, String cdEmolumento, String cdEmolEst)
			throws SQLException {
		String emolumento = StringUtils.isNotEmpty(cdEmolumento) ? cdEmolumento : cdEmolEst;
		if (StringUtils.isEmpty(emolumento)) {
			return null;
		}
		return CXAFactoryHome.getFactory().getValorEmolumento(cdCurso, cdAluno, cdLectivo, Integer.valueOf(emolumento));
	}

	private static String texto(String codigo, int posicao) {
		if (codigo == null) {
			return null;
		}
		String[] partes = codigo.split(SEPARADOR_DISCIPLINA);
		return partes.length > posicao ? partes[posicao] : null;
	}

	private static Integer parte(String codigo, String separador, int posicao) {
		if (codigo == null) {
			return null;
		}
		String[] partes = codigo.split(separador);
		try {
			return partes.length > posicao ? Integer.valueOf(partes[posicao].trim()) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
