package tasks.contexts;

/**
 * Disponibiliza uma classe inicializadora do contexto de disciplinas
 */
public interface PaginaDisciplinaContextInicializer extends ContextInicializer {
    
}
