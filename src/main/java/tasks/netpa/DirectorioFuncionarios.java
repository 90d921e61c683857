/*
 * Directory task that hands init and run to BaseLogicDirectFunc and answers true from
 * getFilterDocente.
 */
package tasks.netpa;

import tasks.netpa.BaseLoigc.BaseLogicDirectFunc;

public class DirectorioFuncionarios extends BaseLogicDirectFunc {
    
    public boolean init(){
        
        return super.baseInit();
        
    }
	
	public boolean run()
	{     
	    return super.baseRun();                
	}
	
	public boolean getFilterDocente(){
	    return true;
	}
	
}
