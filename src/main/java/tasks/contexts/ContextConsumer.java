package tasks.contexts;

/**
 * Define uma interface disponibilizado um conjunto de dados consumidos por uma task.
 * Situacoes cotnextuais entre paginas (task sequenciais, navegacao) devem ser armazenadas 
 * em classes especificas para o efeito que herdem/implementem esta interface.
 * Este mecanismo adiciona maior manutibilidade (os dados tem esteriotipo) e reduz o acoplamento do codigo
 * (os objectos (classes) de dados contextuais sao independentes do projecto)
 */
public interface ContextConsumer {

}
