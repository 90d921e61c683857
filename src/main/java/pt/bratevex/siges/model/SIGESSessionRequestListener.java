package pt.bratevex.siges.model;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

/**
 * Fecha, no fim de cada pedido HTTP, a sessao Hibernate do modelo SIGES que o pedido tenha aberto,
 * para que o pedido seguinte na mesma thread leia a base de dados de novo (registado no web.xml).
 */
public class SIGESSessionRequestListener implements ServletRequestListener {

	public void requestInitialized(ServletRequestEvent event) {
	}

	public void requestDestroyed(ServletRequestEvent event) {
		SIGESFactory.closeCurrentSession();
	}
}
