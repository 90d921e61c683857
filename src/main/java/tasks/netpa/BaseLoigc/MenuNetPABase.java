/*
 * Serves as the menu and navbar base that chooses a menu by the user's group. It loads a student
 * code and a course code from the request or the session. It then fills those values, plus a
 * teacher flag, into placeholders in each menu item URL.
 */
package tasks.netpa.BaseLoigc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetMenuNavbarBase;
import tasks.SigesNetSessionKeys;

public class MenuNetPABase extends SigesNetMenuNavbarBase
{
	public static String PARAMETER_CDALUNO = "cdAluno";
	public static String PARAMETER_CDCURSO = "cod_curso";
	public static String PARAMETER_ISDOCENTE = "isDocente";
	public Long codAluno;
	
	public Integer codCurso;
	
	/**
	 * Staff take precedence over students, and any other user gets the candidates menu; the group
	 * id is returned as text.
	 */
	@Override
	public String getMenuId() {
		DIFUser user = getContext().getDIFUser();
		
		if (user.hasGroup(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID))
			return SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID + "";
		if (user.hasGroup(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID))
			return SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID + "";
		
		return SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID + "";
	}

	@Override
	public String[] getMenuServiceParametersNames() {
		return new String[]{PARAMETER_CDALUNO, PARAMETER_CDCURSO,PARAMETER_ISDOCENTE};
	}

	@Override
	public boolean loadParameters() {
		
		DIFRequest request = getContext().getDIFRequest();
		DIFSession objSession = getContext().getDIFSession ();
		
		// Request cdAluno wins over cd_aluno, which wins over the session value; if none is
		// present the field keeps its prior value.
		if (request.getAttribute("cdAluno") != null) {
			codAluno = request.getLongAttribute("cdAluno");
		} else if (request.getAttribute("cd_aluno") != null) {
			codAluno = request.getLongAttribute("cd_aluno");
		} else if (objSession.getValue(SigesNetSessionKeys.CD_ALUNO) != null) {
			codAluno = (Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO);
		}
		
		// Same precedence for the course: cod_curso, then cd_curso, then the session.
		if (request.getAttribute("cod_curso") != null) {
			codCurso = request.getIntegerAttribute("cod_curso");
		} else if (request.getAttribute("cd_curso") != null) {
			codCurso = request.getIntegerAttribute("cd_curso");
		} else if (objSession.getValue(SigesNetSessionKeys.CD_CURSO) != null) {
			codCurso = (Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO);
		}
		
		return true;
	}
	
	@Override
	public void validateParameters() {
	}

	/**
	 * Processes and returns the attributes of the "Item" menu element
	 * 
	 * @param url
	 *            "url" attribute of the "Item" element
	 * @return the "url" or any other attribute of the "Item" element after being
	 *         processed
	 */
	@Override
	public String processMenuAttributes(String url)
	{
		// Group 1 of each match is the placeholder name. Known names with a value are replaced by
		// it, isDocente by "true" or "false" from the teachers group, and any other name by the
		// empty string.
		Pattern pattern = Pattern.compile(REG_EXP_PARAMETER_URL_REPLACE);
		Matcher matcher = pattern.matcher(url);

		while (matcher.find())
		{
			String paramName = matcher.group(1);

			String value = "";

			if (paramName.equals(PARAMETER_CDALUNO) && codAluno != null)
				value = codAluno.toString();
			else if(paramName.equals(PARAMETER_CDCURSO) && codCurso != null)
				value = codCurso.toString();
			else if(paramName.equals(PARAMETER_ISDOCENTE))
				value = (getContext().getDIFUser().hasGroup(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID) ? "true" : "false");
				
			url = url.replaceAll(PARAMETER_URL_REPLACE_REG_EXP_START + paramName + PARAMETER_URL_REPLACE_REG_EXP_END, value);
		}

		return url;
	}

}
