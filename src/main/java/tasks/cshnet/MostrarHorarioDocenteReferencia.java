package tasks.cshnet;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

public class MostrarHorarioDocenteReferencia extends MostrarHorarioDocente
{

	/**
	 * Define o tipo de Horario do docente para e Referencia
	 */
	@Override
	public void inicializarTipoHorario()
	{
		setTipoHorario("R");
		DIFSession objSession = getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO, getTipoHorario());
		super.getContext().putResponse("stage", "3");
	}
}
