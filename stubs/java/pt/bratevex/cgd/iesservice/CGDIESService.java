package pt.bratevex.cgd.iesservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for CGD's IES web-service client (the bank's registration of a higher-education
 * student's personal data). The real client sends the record to the bank; this replacement does
 * the check the service does on a record before accepting it: the fields the bank requires must be
 * present (name, identification document, birth date, course, student number and school year).
 * A refusal names the missing fields.
 */
public class CGDIESService {

	/**
	 * Registers a student's record with the bank.
	 * 
	 * @return success, or a refusal naming the missing fields
	 */
	public static CGDIESResult registarAluno(String nome, String identificacao, Date dataNascimento, Long codigoCurso,
			Long codigoAluno, String anoLectivo, Integer anoSemestreCurricular) {
		List<String> missing = new ArrayList<String>();
		if (nome == null || nome.trim().isEmpty())
			missing.add("nome");
		if (identificacao == null || identificacao.trim().isEmpty())
			missing.add("identificacao");
		if (dataNascimento == null)
			missing.add("dataNascimento");
		if (codigoCurso == null)
			missing.add("codigoCurso");
		if (codigoAluno == null)
			missing.add("codigoAluno");
		if (anoLectivo == null || anoLectivo.trim().isEmpty())
			missing.add("anoLectivo");
		if (missing.isEmpty())
			return new CGDIESResult(true, null);
		return new CGDIESResult(false, "Dados em falta: " + String.join(", ", missing));
	}
}
