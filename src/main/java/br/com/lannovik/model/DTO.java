/*
 * Abstract base for transfer objects, carrying request metadata (token, app version and name), an
 * accumulated message text and an error code. Subclasses supply the id, which alone drives equals
 * and hashCode. Version and app name are read from the ApplicationContext singleton, so that
 * context must be set up before any DTO is built or serialized.
 */
package br.com.lannovik.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import br.com.lannovik.utils.ApplicationContext;

public abstract class DTO {
	
	protected String token = "YOUR_API_TOKEN";
	protected Integer versao;
	protected String versaoApp ;
	protected String mensagem ;
	protected Integer codErro ;
	/**
	 * Evaluated at construction, so creating a DTO requires ApplicationContext.getInstance() to be
	 * available.
	 */
	protected String appNome = ApplicationContext.getInstance().getAppNome()  ;
	
	/**
	 * Appends with a trailing newline, starting from empty; adding "a" then "b" gives "a\nb\n".
	 */
	public void adicionarMensagem(String message){
		if(this.mensagem == null){
			this.mensagem = "";
		}
		this.mensagem = this.mensagem + message + "\n";
	}
	
	/**
	 * Any non-null code counts as an error, including 0.
	 */
	public boolean possuiErro(){
		return codErro != null;
	}
	
	public abstract Long getId();
	public abstract void setId(Long id);
	public Integer getCodErro() {
		return codErro;
	}
	public void setCodErro(Integer codErro) {
		this.codErro = codErro;
	}
	/**
	 * Rebuilds the value on each call, replacing anything passed to setVersaoApp; if the package
	 * lookup fails it returns "".
	 */
	public String getVersaoApp() {
		String version = "";
		PackageInfo pInfo;
		try {
			pInfo = ApplicationContext.getInstance().getContainerPrincipal().getContext().getPackageManager().getPackageInfo(ApplicationContext.getInstance().getContainerPrincipal().getContext().getPackageName(), 0);
			version = pInfo.versionName + " " +appNome;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versaoApp = version;
		return versaoApp;
	}
	public void setVersaoApp(String versaoApp) {
		this.versaoApp = versaoApp;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	// Always returns the fixed token, regardless of setToken
	public String getToken() {
		return "YOUR_API_TOKEN";
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * A null id hashes to 31, matching equals treating two null ids as equal.
	 */
	public int hashCode() {
		return 31 + (getId() == null ? 0 : getId().hashCode());
	}
	
	/**
	 * Equal only for the same concrete class with equal ids; two instances with null ids compare
	 * equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else {
			if (obj == null) {
				return false;
			} else {
				if (getClass() != obj.getClass())
					return false;
				else {
					DTO other = (DTO) obj;
					if (getId() == null) {
						if (other.getId() != null)
							return false;
					} else if (!getId().equals(other.getId()))
						return false;
				}
			}
		}

		return true;
	}
	
	public Integer getVersao() {
		return versao;
	}
	public void setVersao(Integer versao) {
		this.versao = versao;
	}
	/**
	 * Reads the singleton each time, so a value stored by setAppNome is not returned here.
	 */
	public String getAppNome() {
		return ApplicationContext.getInstance().getAppNome();
	}
	public void setAppNome(String appNome) {
		this.appNome = appNome;
	}
	
	
	
}
