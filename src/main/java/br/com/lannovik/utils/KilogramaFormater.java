/*
 * Reformats a quantity field as kilograms with three gram digits after a comma as the user types.
 * For example, the digits 1500 show as "1,500". onTextChanged computes the new text, and
 * afterTextChanged writes it back with the watcher detached and moves the cursor to the end. It
 * then calls chamar, which reports the whole number of grams to the product option screen together
 * with the stored nesting level and option.
 */
package br.com.lannovik.utils;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.lannovik.model.OpcaoProduto;
import br.com.sylalix.view.PnlTelaOpcaoProduto;

public class KilogramaFormater implements TextWatcher {
	public static String KILOGRAMA = "KILO";
	public static String GRAMA = "GRAMA";

	private String textoRetorno = "";

	private FontFitEditText txtQuantidade;
	private String virgula = ",";

	private int nivelProfundidadeGrupoOpcoes;
	private OpcaoProduto opcao;
	
	
	public KilogramaFormater(String string, FontFitEditText campoTextoAux,int nivel, OpcaoProduto opcao) {
		txtQuantidade = campoTextoAux;
		this.opcao = opcao;
		nivelProfundidadeGrupoOpcoes = nivel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only computes the text; the field is changed later in afterTextChanged, because editing
		// it here is not allowed.
		textoRetorno  = s.toString();

		if(!textoRetorno.isEmpty()){

			// Strips separators and unit letters, leaving only the digits typed so far. Leading
			// zeros are dropped so the zero-padding added earlier does not pile up, and a weight
			// of no grams leaves the field empty.
			textoRetorno = textoRetorno.toLowerCase()
					.replaceFirst("^0,", "")
					.replace(",", "")
					.replace(".", "")
					.replace(" ", "")
					.replace("kg", "")
					.replace("k", "")
					.replace("g", "")
					.replaceFirst("^0+", "")
					.trim();

			int caracteres = textoRetorno.length();

			// os três últimos dígitos são sempre as gramas
			if( caracteres == 0){
				textoRetorno = "";
			}
			else if(caracteres >= 4){
				// For example, "12345" has 5 digits and becomes "12" + "," + "345".
				textoRetorno = textoRetorno.substring(0 , caracteres-3) + virgula + textoRetorno.substring(caracteres-3);
			}
			else if(caracteres == 3){
				textoRetorno =  "0" + virgula +  textoRetorno;
			}
			else if(caracteres == 2){
				textoRetorno = "0" + virgula + "0" +  textoRetorno;
			}
			else if(caracteres == 1){
				// For example, "5" becomes "0,005".
				textoRetorno = "0" + virgula + "00" + textoRetorno;
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Detaching first keeps setText from re-entering this watcher and looping.
		txtQuantidade.removeTextChangedListener(this);
		txtQuantidade.setText(textoRetorno);

		chamar();

		txtQuantidade.addTextChangedListener(this);
		int voltar = textoRetorno.length();
		txtQuantidade.setSelection(voltar);
	}

	public void chamar() {
		// Removing the formatting turns the shown text back into grams, so "1,500" becomes "1500"
		// and "0,005" becomes "0005", which parses as 5.
		String texto = textoRetorno .toLowerCase().replace(" ", "").replace(".", "").replace(",", "").replace("kg", "").replace("g", "").trim();
		double numItens = 0;
		try {
			if(texto.isEmpty()){
				numItens = 0;
			}else{
				numItens  = Double.parseDouble(texto);
			}
		} catch (NumberFormatException e) {
			numItens = 0;
			txtQuantidade.setText("");
			PnlMensagem.getInstance().showMessage("Número Inválido", PnlMensagem.TIPO_MENSAGEM, null);
		}

		System.out.println("Numero Aqui: " + numItens);
		
		// The value is truncated to int, so the screen receives whole grams, and 0 when the field
		// is empty.
		PnlTelaOpcaoProduto.getInstance().qntProdutoNumerico(opcao,nivelProfundidadeGrupoOpcoes, (int)numItens);
	}
}
