/*
 * Holds one patient's registration data as plain fields with accessors and no logic: every value
 * is stored and returned unchanged, with no trimming, validation or format check. Dates, phones,
 * CPF, RG and CEP are all free strings, so any format rule lives in the code that fills or reads
 * them. Some fields can only be read and one can only be written, which splits the class into what
 * callers supply and what they only receive.
 */
package br.com.cydaro.fisio.entidade;

import java.util.List;

/**
 * Patient record read from the server and also filled by the form to be saved; foto and removerFoto
 * are local only.
 */
public class PacienteCadastro {

	/**
	 * Has a getter but no setter, so code using this class can read the id but never assign it; as
	 * a primitive it reads 0 until the field is filled some other way.
	 */
	private int id;
	/**
	 * Write-only here: a setter and no getter, so the value is supplied by callers and never read
	 * back through this class.
	 */
	private int idFisioterapeuta;
	private String nome;
	/**
	 * Kept as text; nothing parses it or checks its range, so an invalid or empty date is stored
	 * exactly as given.
	 */
	private String dataNascimento;
	private String genero;
	private String naturalidade;
	private String estadoCivil;
	private String profissao;
	private String email;
	private String telefone;
	private String uf;
	private String cidade;
	private String endereco;
	private String complemento;
	private String cep;
	private String convenio;
	private String rg;
	private String orgaoExpedidor;
	/**
	 * Stored verbatim; neither the format nor any check digit is verified in this class.
	 */
	private String cpf;
	private String numeroConvenio;
	private String dataValidadeConvenio;
	private String responsavel;
	private String telResponsavel;
	/**
	 * Like the fields below it up to ultimasAvaliacoes, this one has only a getter, so callers can
	 * read it but not set it.
	 */
	private String dataCadastro;
	private String linkFotoThumb;
	/**
	 * A primitive count, so a value that was never filled reads 0 and cannot be told apart from
	 * zero evaluations.
	 */
	private int avaliacoes;
	/**
	 * Null when never filled; the getter hands out this same list object, so a change a caller
	 * makes to it is seen by every later reader.
	 */
	private List<EvolucaoPaciente> ultimasEvolucoes;
	private List<AvaliacaoPaciente> ultimasAvaliacoes;
	/**
	 * Defaults to null while removerFoto defaults to false; each has its own setter, and the class
	 * never checks one against the other.
	 */
	private String foto;
	private boolean removerFoto;

	public int getId() {
		return id;
	}

	public void setIdFisioterapeuta(int idFisioterapeuta) {
		this.idFisioterapeuta = idFisioterapeuta;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getGenero() {
		return genero;
	}

	public void setGenero(String genero) {
		this.genero = genero;
	}

	public String getNaturalidade() {
		return naturalidade;
	}

	public void setNaturalidade(String naturalidade) {
		this.naturalidade = naturalidade;
	}

	public String getEstadoCivil() {
		return estadoCivil;
	}

	public void setEstadoCivil(String estadoCivil) {
		this.estadoCivil = estadoCivil;
	}

	public String getProfissao() {
		return profissao;
	}

	public void setProfissao(String profissao) {
		this.profissao = profissao;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public String getRg() {
		return rg;
	}

	public void setRg(String rg) {
		this.rg = rg;
	}

	public String getOrgaoExpedidor() {
		return orgaoExpedidor;
	}

	public void setOrgaoExpedidor(String orgaoExpedidor) {
		this.orgaoExpedidor = orgaoExpedidor;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNumeroConvenio() {
		return numeroConvenio;
	}

	public void setNumeroConvenio(String numeroConvenio) {
		this.numeroConvenio = numeroConvenio;
	}

	public String getDataValidadeConvenio() {
		return dataValidadeConvenio;
	}

	public void setDataValidadeConvenio(String dataValidadeConvenio) {
		this.dataValidadeConvenio = dataValidadeConvenio;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}

	public String getTelResponsavel() {
		return telResponsavel;
	}

	public void setTelResponsavel(String telResponsavel) {
		this.telResponsavel = telResponsavel;
	}

	public String getDataCadastro() {
		return dataCadastro;
	}

	public String getLinkFotoThumb() {
		return linkFotoThumb;
	}

	public int getAvaliacoes() {
		return avaliacoes;
	}

	public List<EvolucaoPaciente> getUltimasEvolucoes() {
		return ultimasEvolucoes;
	}

	public List<AvaliacaoPaciente> getUltimasAvaliacoes() {
		return ultimasAvaliacoes;
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public boolean isRemoverFoto() {
		return removerFoto;
	}

	public void setRemoverFoto(boolean removerFoto) {
		this.removerFoto = removerFoto;
	}

}
