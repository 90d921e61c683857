/*
 * Teacher variant of the staff question validator. Both constructors pass their arguments straight
 * to the parent, and a static helper reports whether a staff code maps to an active teacher.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

public class DocenteQuestionValidator extends FuncionarioQuestionValidator{

	protected DocenteQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList) {
		
		super(dados, qList);
	}
	
	protected DocenteQuestionValidator(HashMap<String, String> dados) {
		
		super(dados);
	}

	/**
	 * O seguinte método é responsável por verificar se um docente está activo no ano contemplado.
	 * 
	 * @param cdFuncionario id do docente
	 * @return
	 */
	public static boolean activoAnoLectivoPeriodo(Integer cdFuncionario){
		
		// Returns true only when the CSP lookup returns a teacher record; a null result, a
		// NumberFormatException or an SQLException all give false, with the exception's stack
		// trace printed.
		boolean res = false;
		FuncionarioData docente = null;
		
		try {
			docente = CSPFactoryHome.getFactory().getDocenteActivo(cdFuncionario);
		
			if(docente != null) 
				res = true;
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			res = false;
		} catch (SQLException e) {
			e.printStackTrace();
			res = false;
		}
		
		return res;
	}
}
