package util.csh;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoInstituicaoUtil {

	/**
	 * Calcula as horas iniciais entre horaInicio e horaFim, em passos de duracaoMinima
	 * @param horaInicio
	 * @param horaFim
	 * @param duracaoMinima
	 * @return
	 */
	public static List<Integer> calculaHorasIniciais(Integer horaInicio, Integer horaFim, Integer duracaoMinima){
		
		List<Integer> horasIniciais = new ArrayList<>();
		
		// horaFim is included. For example, 8, 12 and 2 give [8, 10, 12]. duracaoMinima must be
		// positive or the loop never ends, and null arguments throw on unboxing.
		for (int i = horaInicio; i <= horaFim; i += duracaoMinima) {
			horasIniciais.add(i);
		}

		return horasIniciais;
	}
	
	/**
	 * Calcula as duracoes possiveis para uma aula 
	 * comecando numa dada hora inicial
	 * @param horaInicioPedida
	 * @param duracaoMinima
	 * @param duracaoMaxima
	 * @param horaFimPossivel
	 * @return
	 */
	public static List<Integer> calculaDuracoes(Integer horaInicioPedida, Integer duracaoMinima, Integer duracaoMaxima, Integer horaFimPossivel){
		
		List<Integer> duracoes = new ArrayList<>();
		// A lesson may run one minimum slot past horaFimPossivel. For example, start 10, min 2,
		// max 6, end 12 gives horaFim 14 and durations [2, 4].
		int horaFim = horaFimPossivel + duracaoMinima;
		int duracao = duracaoMinima;
		
		while(duracao <= duracaoMaxima && horaInicioPedida+duracao <= horaFim){
			duracoes.add(duracao);
			duracao += duracaoMinima;
		}
		
		return duracoes;
	}

}
