/*
 * Holds one CSPFactoryOracle created at class load; every getFactory call returns it.
 */
package model.csp.dao;

public abstract class CSPFactoryHome {
  private static CSPFactory instance = null;

  static {
    instance = new CSPFactoryOracle();
  }

  
  public static synchronized CSPFactory getFactory(){
    return instance;
  }
}
