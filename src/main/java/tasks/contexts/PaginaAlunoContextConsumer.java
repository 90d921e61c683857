package tasks.contexts;

/**
 * Implementa a task context consumer para pagina aluno (ficha aluno)
 */
public interface PaginaAlunoContextConsumer extends ContextConsumer{

}
