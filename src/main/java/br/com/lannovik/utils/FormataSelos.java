/*
 * Renders loyalty stamps as text, one line per stamp. Each line holds the award timestamp followed
 * by a short label: paper stamps, digital stamps, or one of two special digital kinds chosen by
 * the stamp's status.
 */
package br.com.lannovik.utils;

import br.com.sylalix.model.SeloFidelidade;

import java.text.SimpleDateFormat;
import java.util.List;

public class FormataSelos {

	public static String getSelosFormatados(List<SeloFidelidade> seloFidelidades){
		String texto = "";

		for (SeloFidelidade seloFidelidade : seloFidelidades) {


			try {
				String impresso = "";

				if(seloFidelidade.isImpresso()){
					impresso = "Papel.";
				}
				else{
					impresso = "Digital.";
					if(seloFidelidade.getStatus().intValue() == SeloFidelidade.SELO_BRINDE_AVALIACAO){
						impresso="Sat.";
					}
					else if(seloFidelidade.getStatus().intValue() == SeloFidelidade.SELO_BRINDE_INDICACAO){
						impresso="Cnv.";
					}

				}

				texto += new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(seloFidelidade.getDataHoraAtribuicaoCartela().getTime()) + "  " + impresso + "\n";

			} catch (Exception e) {
				// A stamp that throws, for instance because its date or status is null, appends
				// "erro" with no newline, so the next stamp continues on the same line.
				texto += "erro";
			}
		}

		return texto;
	}


}
