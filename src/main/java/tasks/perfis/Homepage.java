/*
 * Redirects every request to the relative path "page" and reports success even if sending fails.
 */
package tasks.perfis;

import java.io.IOException;

import tasks.DIFBusinessLogic;

/**
 * Tarefa que redireciona para a pagina inicial.
 */
public class Homepage extends DIFBusinessLogic {

	public boolean init() {
		return true;
		
	}

	public boolean run() {
		try {
			getContext().getHTTPResponse().sendRedirect("page");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
}
