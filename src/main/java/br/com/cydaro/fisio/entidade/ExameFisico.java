/*
 * Aggregates a physical examination: the EVA value and its notes, inspection and palpation text,
 * gait, real and apparent measurements as left/right pairs, and sections for posture, goniometry,
 * perimetry, muscle strength and special tests. Each section object is built with the instance, so
 * isPreenchido can call into it directly. isPreenchido asks each part in turn whether it holds
 * data and stops at the first one that does.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class ExameFisico {

	/**
	 * EVA is kept as a string, and isPreenchido treats the value "0" as not filled.
	 */
	private String EVA;
	private String obsEVA;
	private String inspecao;
	private String palpacao;
	private TipoDeMarcha tipoDeMarcha = new TipoDeMarcha();
	private ClassDirEsq medidaReal = new ClassDirEsq();
	private ClassDirEsq medidaAparente = new ClassDirEsq();
	private AvaliacaoPostural avaliacaoPostural = new AvaliacaoPostural();
	private Goniometria goniometria = new Goniometria();
	private Perimetria perimetria = new Perimetria();
	private TesteDeForcaMuscular testeDeForcaMuscular = new TesteDeForcaMuscular();
	private TestesEspeciais testesEspeciais = new TestesEspeciais();
	private String observacoesFinais;

	public String getEVA() {
		return EVA;
	}

	public void setEVA(String eVA) {
		EVA = eVA;
	}

	public String getInspecao() {
		return inspecao;
	}

	public void setInspecao(String inspecao) {
		this.inspecao = inspecao;
	}

	public String getPalpacao() {
		return palpacao;
	}

	public void setPalpacao(String palpacao) {
		this.palpacao = palpacao;
	}

	public TipoDeMarcha getTipoDeMarcha() {
		return tipoDeMarcha;
	}

	public void setTipoDeMarcha(TipoDeMarcha tipoDeMarcha) {
		this.tipoDeMarcha = tipoDeMarcha;
	}

	public ClassDirEsq getMedidaReal() {
		return medidaReal;
	}

	public void setMedidaReal(ClassDirEsq medidaReal) {
		this.medidaReal = medidaReal;
	}

	public ClassDirEsq getMedidaAparente() {
		return medidaAparente;
	}

	public void setMedidaAparente(ClassDirEsq medidaAparente) {
		this.medidaAparente = medidaAparente;
	}

	public AvaliacaoPostural getAvaliacaoPostural() {
		return avaliacaoPostural;
	}

	public void setAvaliacaoPostural(AvaliacaoPostural avaliacaoPostural) {
		this.avaliacaoPostural = avaliacaoPostural;
	}

	public Goniometria getGoniometria() {
		return goniometria;
	}

	public void setGoniometria(Goniometria goniometria) {
		this.goniometria = goniometria;
	}

	public Perimetria getPerimetria() {
		return perimetria;
	}

	public void setPerimetria(Perimetria perimetria) {
		this.perimetria = perimetria;
	}

	public TesteDeForcaMuscular getTesteDeForcaMuscular() {
		return testeDeForcaMuscular;
	}

	public void setTesteDeForcaMuscular(
			TesteDeForcaMuscular testeDeForcaMuscular) {
		this.testeDeForcaMuscular = testeDeForcaMuscular;
	}

	public TestesEspeciais getTestesEspeciais() {
		return testesEspeciais;
	}

	public void setTestesEspeciais(TestesEspeciais testesEspeciais) {
		this.testesEspeciais = testesEspeciais;
	}

	/**
	 * EVA counts only when isVazia reports it non-empty and it is not exactly "0"; equals runs
	 * only after that check passes. For example, EVA "0" with every other part empty returns
	 * false, while EVA "3" returns true at once. Nested sections delegate to their own checks, and
	 * a section replaced with null through its setter throws NullPointerException.
	 * observacoesFinais is not consulted, so notes there alone do not make the exam count as
	 * filled.
	 */
	public boolean isPreenchido() {
		return (!Util.isVazia(this.EVA) && !this.EVA.equals("0"))
				|| !Util.isVazia(this.inspecao)
				|| !Util.isVazia(this.palpacao)
				|| this.tipoDeMarcha.isPreenchido() || isPreenchidaMedidaReal()
				|| isPreenchidaMedidaAparente()
				|| this.avaliacaoPostural.isPreenchido()
				|| this.goniometria.isPreenchida()
				|| this.perimetria.isPreenchida()
				|| this.testeDeForcaMuscular.isPreenchido()
				|| this.testesEspeciais.isPreenchido()
				|| !Util.isVazia(this.obsEVA);
	}

	/**
	 * True when either side of medidaReal is non-empty; it reads the ClassDirEsq built at
	 * construction or the one set last.
	 */
	public boolean isPreenchidaMedidaReal() {
		return !Util.isVazia(this.medidaReal.getEsquerda())
				|| !Util.isVazia(this.medidaReal.getDireita());
	}

	public boolean isPreenchidaMedidaAparente() {
		return !Util.isVazia(this.medidaAparente.getEsquerda())
				|| !Util.isVazia(this.medidaAparente.getDireita());
	}

	public String getObsEVA() {
		return obsEVA;
	}

	public void setObsEVA(String obsEVA) {
		this.obsEVA = obsEVA;
	}

	public String getObservacoesFinais() {
		return observacoesFinais;
	}

	public void setObservacoesFinais(String observacoesFinais) {
		this.observacoesFinais = observacoesFinais;
	}

}
