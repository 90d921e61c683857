/*
 * Holds the string constants shared by the exam-registration tasks: request parameter names,
 * redirect parameter names, registration status codes and column names. For example, ERROR_MESSAGE
 * and DATA_SAVED name the redirect parameters set by ModificarInscricoesExamesAluno.run.
 * AVALIACAO_PARAMETER is the request value that ResumoInscricaoExame decodes into evaluation
 * codes. CHECK_PARAMETER is the prefix that getInscricoesFromRequest looks for.
 */
package tasks.sienet;

import tasks.SigesNetRequestConstants;

/**
 * All constants are declared in one public static final String list. The status codes are single
 * letters, plus "6" for awaiting payment.
 */
public class SIETaskConstants extends SigesNetRequestConstants {

  // Constants
  /* Operation */
  public static final String      OPERATION               = "operation",
                                  OPERATION_UPDATE        = "operUpdate",
                                  OPERATION_VIEW          = "operView",
                                  OPERATION_EXIT          = "operExit",
  /* Parameters */
  AVALIACAO_PARAMETER          = "codGruAva",
                                  CHECK_PARAMETER         = "check",
  //parametros para aceder ao módulo de inscrições em Exames
                                  EPOCA_VAL_WEB           = "epocaValWeb",
   //parametros para aceder ao módulo de inscrições em Exames
                                  EPOCA_INS_WEB           = "epocaInsWeb",
  /*anular inscrição*/
                                  ANULA_WEB				= "anulaWeb",
  /* Inscricoes colunas BE */								 
                                  CD_STATUS_INSCRICAO     = "cdStaInscri",
                                  DT_INSCRICAO            = "dtInscricao",
                                  STATUS_VALIDADO         = "V",
                                  STATUS_DIVIDA           = "D",
                                  STATUS_RECUSADO         = "R",
                                  STATUS_PENEDENTE        = "P",
                                  STATUS_ANULADO          = "A",
                                  STATUS_A_PAGAMENTO      = "6",
  /* Error Message */
                                  ERROR_MESSAGE           = "errMsg",
  /* Data Saved ? */
                                  DATA_SAVED              = "saved",
                                  /* Revisão de Nota */
                                  CD_REVISAO_NOTA         = "cdRevisaoNota",
  /* Época de avaliacao */
                                  CD_AVALIA               = "cdAvalia",
                                  CD_GRU_AVA              = "cdGruAva",
				 /*candidaturas online */
                                 EPOCA_LECTIVO_INSCRICAO = "lectInscri",
                                 EPOCA_DIA_INICIO        = "diaInicio",
                                 EPOCA_MES_INICIO        = "mesInicio",
                                 EPOCA_DIA_FINAL         = "diaFinal",
                                 EPOCA_MES_FINAL         = "mesFinal",
                                 CONFIRM_PARAMETER       = "confirm";

}
