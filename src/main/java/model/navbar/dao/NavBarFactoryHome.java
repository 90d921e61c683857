package model.navbar.dao;

/**
 * The NavBarFactoryHome class is a Singleton. The Navigation Bar info persitency
 * is implemented by this class, working as a factory for the actual data source
 * 
 */
public abstract class NavBarFactoryHome {

    private static NavBarFactory instance = null;

    static {
        // The Postgres implementation is built once at class load; getFactory always returns it.
        instance = new NavBarFactoryPostgres();
    }

    public static NavBarFactory getFactory() {
        return instance;
    }

}
