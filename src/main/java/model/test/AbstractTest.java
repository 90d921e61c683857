package model.test;

import junit.framework.TestCase;

/**
 * Base dos testes das homes (estilo JUnit 3): cada metodo testXxx chama uma home sobre a base de
 * dados academica (netpaDS) e passa se nenhuma excepcao escapar.
 */
public abstract class AbstractTest extends TestCase {

	public AbstractTest() {
		super();
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}
}
