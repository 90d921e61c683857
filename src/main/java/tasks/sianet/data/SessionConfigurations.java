package tasks.sianet.data;

import java.util.ArrayList;

import model.cse.dao.PeriodoData;
import model.sia.dao.SIAConfigurationData;

/**
 * Configurações do SIANet guardadas na sessão do aluno durante a matrícula: as configurações do
 * SIA e os períodos lectivos em que há inscrições.
 */
public class SessionConfigurations extends SIAConfigurationData implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<PeriodoData> periodosLectivos = new ArrayList<PeriodoData>();

	public ArrayList<PeriodoData> getPeriodosLectivos() {
		return periodosLectivos;
	}

	/**
	 * Verdadeiro quando a inscrição é feita por topologias ("S").
	 */
	public boolean isInscricaoTopologia() {
		return "S".equals(getInscricaoTopologias());
	}

	public void setPeriodosLectivos(ArrayList<PeriodoData> periodosLectivos) {
		this.periodosLectivos = periodosLectivos;
	}
}
