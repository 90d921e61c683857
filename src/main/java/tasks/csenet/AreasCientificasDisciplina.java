package tasks.csenet;

import tasks.csenet.baselogic.BaseBusinessAreasCientificas;

/**
 * Areas cientificas no modo de disciplinas
 */
public class AreasCientificasDisciplina extends BaseBusinessAreasCientificas  {   
 
    protected String getModo()
    {
        return "DISCIPLINAS";
    }
}
