/*
 * Derives a person's main group from their record in the student, candidate or staff data source.
 * Each method returns null when its inputs are missing or no matching record is found, and the
 * caller then keeps the current main group.
 */
package modules.validatedynamicinfo.implementation.sigesnet.util;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.SigesNetGroupConstants;

public class SigesNetUserConditions {

	public static Short processAlunoMainGroup(Integer cdCurso, Long cdAluno) throws LDAPOperationException, SQLException {

		Short mainGroupId = null;

		int cdSituacao;

		if (cdCurso != null && cdAluno != null) {

			AlunoData aluno = CSEFactoryHome.getFactory().getSituacaoAluno(cdCurso, cdAluno);

			if (aluno != null) {

				cdSituacao = (new Integer(aluno.getCdSituacao())).intValue();

				// Situation codes 3 to 7 and 11 to 16 map to ALUMNI, and any other code maps to
				// ALUNOS_LECCIONAMENTO, so this method never returns ALUNOS.
				if (cdSituacao == 3 || cdSituacao == 4 || cdSituacao == 5 || cdSituacao == 6 || cdSituacao == 7 || cdSituacao == 11 || cdSituacao == 12 || cdSituacao == 13 || cdSituacao == 14 || cdSituacao == 15 || cdSituacao == 16) {

					mainGroupId = SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID;

				} else {

					mainGroupId = SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID;

				}

			}

		}

		return mainGroupId;

	}

	public static Short processCandidatoMainGroup(String cdLectivo, Long cdCandidato) throws SQLException {

		Short mainGroupId = null;

		// An empty cdLectivo counts as missing, just like null.
		if (cdLectivo != null && !cdLectivo.equals("") && cdCandidato != null) {

			CandidatoData candidato = CSSFactoryHome.getFactory().getDadosPessoaisCandidato(cdLectivo, cdCandidato);

			if (candidato != null) {

				// Finding a record is enough; none of its fields are checked.
				mainGroupId = SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID;

			}

		}

		return mainGroupId;

	}

	public static Short processFuncionarioMainGroup(Integer cdFuncionario) throws SQLException {

		Short mainGroupId = null;

		if (cdFuncionario != null) {

			FuncionarioData funcionario = CSPFactoryHome.getFactory().getPersonalInfo(cdFuncionario);

			if (funcionario != null) {

				// Only staff whose active flag is "S", in any case, get a group; inactive staff
				// yield null and keep their current group. A teacher flag of "S" or "s" then
				// selects DOCENTES, and anything else selects FUNCIONARIOS.
				if (funcionario.getCdActivo() != null && !funcionario.getCdActivo().equals("") && funcionario.getCdActivo().equalsIgnoreCase("S")) {

					if (funcionario.getCdDocente() != null && !funcionario.getCdDocente().equals("") && funcionario.getCdDocente().equalsIgnoreCase("S")) {

						mainGroupId = SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID;

					} else {

						mainGroupId = SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID;

					}

				}

			}

		}

		return mainGroupId;

	}

}
