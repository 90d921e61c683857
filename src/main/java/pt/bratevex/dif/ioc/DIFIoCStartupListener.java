package pt.bratevex.dif.ioc;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Carrega o registo de IoC (e os seus modulos, entre eles ioc.SigesNetModule) no arranque do
 * programa (registado no web.xml), em vez de no primeiro pedido que o use.
 */
public class DIFIoCStartupListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		DIFIoCRegistry.getRegistry();
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
