package tasks.csenet;

import tasks.csenet.baselogic.BaseBusinessAreasCientificas;

/**
 * Areas cientificas no modo de creditos
 */
public class AreasCientificasCredito extends BaseBusinessAreasCientificas  {   
  
    protected String getModo()
    {
        return "CREDITOS";
    }
}
