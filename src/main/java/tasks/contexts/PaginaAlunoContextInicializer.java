package tasks.contexts;

/**
 * Implementa a task context inicializer para pagina aluno
 */
public interface PaginaAlunoContextInicializer extends ContextInicializer {    
}
