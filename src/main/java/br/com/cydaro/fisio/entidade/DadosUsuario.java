/*
 * Holds one account's profile; only some fields have setters, so only those can be changed through
 * this class. success, message, id, email, cpf, urlImagem, premium and diasVencimento are read
 * only. The int fields default to 0 and the strings to null until filled.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Account data read from the server and also filled by the profile form; imagem and removerFoto are
 * local only.
 */
public class DadosUsuario {

	/**
	 * An int, not a boolean; callers compare the number themselves.
	 */
	private int success;
	private String message;
	private int id;
	private String nome;
	private String email;
	private String cpf;
	private String crefito;
	private String cidade;
	private String uf;
	private String miniCv;
	private String tel;
	private String cep;
	private String logradouro;
	private String complemento;
	private String urlImagem;
	/**
	 * Also an int; this class gives no meaning to its values.
	 */
	private int premium;
	private int diasVencimento;
	/**
	 * Separate from urlImagem and only set through setImagem.
	 */
	private String imagem;
	/**
	 * Defaults to false, so the photo is removed only after setRemoverFoto(true).
	 */
	private boolean removerFoto;

	public int getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public int getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public String getCpf() {
		return cpf;
	}

	public String getCrefito() {
		return crefito;
	}

	public void setCrefito(String crefito) {
		this.crefito = crefito;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getMiniCv() {
		return miniCv;
	}

	public void setMiniCv(String miniCv) {
		this.miniCv = miniCv;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getUrlImagem() {
		return urlImagem;
	}

	public int getPremium() {
		return premium;
	}

	public int getDiasVencimento() {
		return diasVencimento;
	}

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public boolean isRemoverFoto() {
		return removerFoto;
	}

	public void setRemoverFoto(boolean removerFoto) {
		this.removerFoto = removerFoto;
	}

}
