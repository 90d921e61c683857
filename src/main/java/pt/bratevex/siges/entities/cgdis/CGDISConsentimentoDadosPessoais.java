package pt.bratevex.siges.entities.cgdis;

/**
 * O passo (stage) do consentimento do envio dos dados pessoais do aluno a CGD. O seu nome simples e
 * o identificador do passo, para onde o requisito de dados da CGD da matricula encaminha o aluno.
 */
public class CGDISConsentimentoDadosPessoais {
}
