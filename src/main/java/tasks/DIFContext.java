package tasks;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * O que um pedido da a quem o trata: o pedido, a sessao, o utilizador, o registo e a resposta HTTP.
 */
public interface DIFContext {

	DIFRequest getDIFRequest();

	DIFSession getDIFSession();

	DIFUser getDIFUser();

	DIFTrace getDIFTrace();

	HttpServletRequest getHTTPRequest();

	HttpServletResponse getHTTPResponse();
}
