package tasks.contexts;

/**
 * Define uma interface que permite a inicializacao de um conjunto de variaveis de sessao/pedido HTTP. 
 * Sera necessaria caso uma task tenha que ser executada num ecra especifico e ainda nao exista um conjunto de
 * classes contexto inicializado (controlado por HTTPsession e/ou HTTPrequest).
 * Quando inicializado, a classe devera aceder e interpretar o conteudo de alguns dados do pedido HTTP e atribui-los
 * ao conjunto de classes contexto
 */
public interface ContextInicializer {

}
