package pt.sef.ceer;

/**
 * Stand-in for the immigration service's (SEF) certification web-service client, generated from its
 * WSDL (not to be had): the answer the service gives on a student's enrolment.
 */
public enum TipoResposta {
	Aceitar_Matricula, Aceitar_Matricula_Encaminhar_SEF, Encaminhar_SEF, Nao_Analisado
}
