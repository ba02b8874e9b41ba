/*
 * Gathers the sign-up values as plain strings, each with a getter and setter that store and return
 * it unchanged. No setter hashes, trims or checks anything, so whatever preparation senha or any
 * other value needs must happen before it is set. An unset field simply stays null.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Sign-up form data; senha already holds the SHA-1 hash and imagem a local path.
 */
public class UsuarioCadastro {

	private String nome;
	private String email;
	private String senha;
	private String cidade;
	/**
	 * Capitalised, unlike every other field; its accessors are getUF and setUF, and callers must
	 * use those names.
	 */
	private String UF;
	private String cpf;
	private String crefito;
	private String miniCv;
	/**
	 * Only the path string is kept; this class never opens or reads the file behind it.
	 */
	private String imagem;
	private String tel;
	private String cep;
	private String logradouro;
	private String complemento;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUF() {
		return UF;
	}

	public void setUF(String UF) {
		this.UF = UF;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCrefito() {
		return crefito;
	}

	public void setCrefito(String crefito) {
		this.crefito = crefito;
	}

	public String getMiniCv() {
		return miniCv;
	}

	public void setMiniCv(String miniCv) {
		this.miniCv = miniCv;
	}

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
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

}
