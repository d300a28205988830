package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Calendar;

/**
 * A stamp on a loyalty card. status tells how it was earned: 0 ordinary, or one of the SELO_BRINDE_
 * codes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeloFidelidade {

	/**
	 * Status of a stamp given for answering the satisfaction survey.
	 */
	public static final int SELO_BRINDE_AVALIACAO = 1;
	/**
	 * Status of a stamp given for inviting a friend.
	 */
	public static final int SELO_BRINDE_INDICACAO = 2;

	private Long id;
	private String codigo;
	/**
	 * A primitive boolean, so a stamp whose JSON lacks impresso reads false.
	 */
	private boolean impresso;
	/**
	 * 0 for an ordinary stamp, SELO_BRINDE_AVALIACAO or SELO_BRINDE_INDICACAO otherwise. It is an
	 * Integer and null when omitted, so unboxing it can throw.
	 */
	private Integer status;
	/**
	 * When the stamp was put on a card. It is null until it is set.
	 */
	private Calendar dataHoraAtribuicaoCartela;

	public void setId(Long id) {
		this.id = id;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public boolean isImpresso() {
		return impresso;
	}
	public void setImpresso(boolean impresso) {
		this.impresso = impresso;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Calendar getDataHoraAtribuicaoCartela() {
		return dataHoraAtribuicaoCartela;
	}
	public void setDataHoraAtribuicaoCartela(Calendar dataHoraAtribuicaoCartela) {
		this.dataHoraAtribuicaoCartela = dataHoraAtribuicaoCartela;
	}
}
