package tasks.contexts;

/**
 * Classe contexto para dados de disciplina
 */
public interface PaginaDisciplinaContextConsumer extends ContextConsumer{    
}
