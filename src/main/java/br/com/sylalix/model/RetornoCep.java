/*
 * Jackson bean for the CEP lookup reply: four address strings plus an optional list of Bairro
 * objects, with id accessors overriding DTO's. Properties beyond these are ignored on reading, so
 * a reply with extra fields still maps. bairro is a single string while bairros holds objects.
 * Jackson leaves bairros unset when the reply omits it, so callers must check it for null.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;
import br.com.lannovik.model.Bairro;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Reply of the CEP lookup; bairros lists the neighbourhoods when the CEP covers a whole city.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetornoCep extends DTO {

	private Long id;
	private String logradouro;
	private String bairro;
	private String localidade;
	private String uf;
	private List<Bairro> bairros;

	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getLogradouro() {
		return logradouro;
	}
	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}
	public String getBairro() {
		return bairro;
	}
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	public String getLocalidade() {
		return localidade;
	}
	public void setLocalidade(String localidade) {
		this.localidade = localidade;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public List<Bairro> getBairros() {
		return bairros;
	}
	public void setBairros(List<Bairro> bairros) {
		this.bairros = bairros;
	}
}
