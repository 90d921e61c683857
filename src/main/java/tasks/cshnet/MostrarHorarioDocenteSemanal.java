/*
 * Weekly variant: inicializarTipoHorario resets this class's state, sets type "S", stores it in
 * the session and puts stage "1" in the response.
 */
package tasks.cshnet;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

public class MostrarHorarioDocenteSemanal extends MostrarHorarioDocente
{

	/**
	 * Define o tipo de Horario do docente semanal
	 */
	@Override
	public void inicializarTipoHorario()
	{
		this.reset(this.getClass().getSimpleName());
		setTipoHorario("S");
		DIFSession objSession = getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.TIPO_HORARIO, getTipoHorario());
		super.getContext().putResponse("stage", "1");
	}
}
