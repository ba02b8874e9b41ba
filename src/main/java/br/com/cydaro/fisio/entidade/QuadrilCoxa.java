/*
 * Holds twenty-one left/right pairs plus a free-text note, and answers whether any side of any
 * pair carries a value. Each pair is created at declaration, so the empty constructor gives a
 * complete object whose getters return the stored ClassDirEsq itself rather than a copy, and a
 * setter swaps in whatever reference it is given. isPreenchida holds all of the logic: it reads
 * both sides of every pair through Util.isVazia and ignores the note.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * Every pair field must stay non-null for isPreenchida to work, since it calls getEsquerda and
 * getDireita on each one without a check.
 */
public class QuadrilCoxa {

	//Esquerda / direita
	private ClassDirEsq iliopsoas = new ClassDirEsq();
	private ClassDirEsq retoFemoral = new ClassDirEsq();
	private ClassDirEsq gluteoMaximo = new ClassDirEsq();
	private ClassDirEsq gluteoMedio = new ClassDirEsq();
	private ClassDirEsq gluteoMinimo = new ClassDirEsq();
	private ClassDirEsq tensorDaFasciaLata = new ClassDirEsq();
	private ClassDirEsq adutorLongo = new ClassDirEsq();
	private ClassDirEsq adutorCurto = new ClassDirEsq();
	private ClassDirEsq adutorMagno = new ClassDirEsq();
	private ClassDirEsq gracil = new ClassDirEsq();
	private ClassDirEsq pectineo = new ClassDirEsq();
	private ClassDirEsq obturadorInterno = new ClassDirEsq();
	private ClassDirEsq obturadorExterno = new ClassDirEsq();
	private ClassDirEsq gemeoInferior = new ClassDirEsq();
	private ClassDirEsq gemeoSuperior = new ClassDirEsq();
	private ClassDirEsq piriforme = new ClassDirEsq();
	private ClassDirEsq quadradoFemoral = new ClassDirEsq();
	private ClassDirEsq bicepsFemoral = new ClassDirEsq();
	private ClassDirEsq semitendinoso = new ClassDirEsq();
	private ClassDirEsq semimembranoso = new ClassDirEsq();
	private ClassDirEsq sartorio = new ClassDirEsq();
	/**
	 * Not read by isPreenchida, so a note with every pair empty still counts as not filled.
	 */
	private String observacoes;
	
	/**
	 * Nothing is needed here because each pair field already gets its own new ClassDirEsq from its
	 * initializer.
	 */
	public QuadrilCoxa() {
		
	}

	/**
	 * Hands back the field itself, so a caller holding this reference sees the same object that
	 * isPreenchida later reads.
	 */
	public ClassDirEsq getIliopsoas() {
		return iliopsoas;
	}

	/**
	 * Replaces the stored pair with the given reference; passing null makes the next isPreenchida
	 * call throw NullPointerException, and two objects given the same instance read the same
	 * values.
	 */
	public void setIliopsoas(ClassDirEsq iliopsoas) {
		this.iliopsoas = iliopsoas;
	}

	public ClassDirEsq getRetoFemoral() {
		return retoFemoral;
	}

	public void setRetoFemoral(ClassDirEsq retoFemoral) {
		this.retoFemoral = retoFemoral;
	}

	public ClassDirEsq getGluteoMaximo() {
		return gluteoMaximo;
	}

	public void setGluteoMaximo(ClassDirEsq gluteoMaximo) {
		this.gluteoMaximo = gluteoMaximo;
	}

	public ClassDirEsq getGluteoMedio() {
		return gluteoMedio;
	}

	public void setGluteoMedio(ClassDirEsq gluteoMedio) {
		this.gluteoMedio = gluteoMedio;
	}

	public ClassDirEsq getGluteoMinimo() {
		return gluteoMinimo;
	}

	public void setGluteoMinimo(ClassDirEsq gluteoMinimo) {
		this.gluteoMinimo = gluteoMinimo;
	}

	public ClassDirEsq getTensorDaFasciaLata() {
		return tensorDaFasciaLata;
	}

	public void setTensorDaFasciaLata(ClassDirEsq tensorDaFasciaLata) {
		this.tensorDaFasciaLata = tensorDaFasciaLata;
	}

	public ClassDirEsq getAdutorLongo() {
		return adutorLongo;
	}

	public void setAdutorLongo(ClassDirEsq adutorLongo) {
		this.adutorLongo = adutorLongo;
	}

	public ClassDirEsq getAdutorCurto() {
		return adutorCurto;
	}

	public void setAdutorCurto(ClassDirEsq adutorCurto) {
		this.adutorCurto = adutorCurto;
	}

	public ClassDirEsq getAdutorMagno() {
		return adutorMagno;
	}

	public void setAdutorMagno(ClassDirEsq adutorMagno) {
		this.adutorMagno = adutorMagno;
	}

	public ClassDirEsq getGracil() {
		return gracil;
	}

	public void setGracil(ClassDirEsq gracil) {
		this.gracil = gracil;
	}

	public ClassDirEsq getPectineo() {
		return pectineo;
	}

	public void setPectineo(ClassDirEsq pectineo) {
		this.pectineo = pectineo;
	}

	public ClassDirEsq getObturadorInterno() {
		return obturadorInterno;
	}

	public void setObturadorInterno(ClassDirEsq obturadorInterno) {
		this.obturadorInterno = obturadorInterno;
	}

	public ClassDirEsq getObturadorExterno() {
		return obturadorExterno;
	}

	public void setObturadorExterno(ClassDirEsq obturadorExterno) {
		this.obturadorExterno = obturadorExterno;
	}

	public ClassDirEsq getGemeoInferior() {
		return gemeoInferior;
	}

	public void setGemeoInferior(ClassDirEsq gemeoInferior) {
		this.gemeoInferior = gemeoInferior;
	}

	public ClassDirEsq getGemeoSuperior() {
		return gemeoSuperior;
	}

	public void setGemeoSuperior(ClassDirEsq gemeoSuperior) {
		this.gemeoSuperior = gemeoSuperior;
	}

	public ClassDirEsq getPiriforme() {
		return piriforme;
	}

	public void setPiriforme(ClassDirEsq piriforme) {
		this.piriforme = piriforme;
	}

	public ClassDirEsq getQuadradoFemoral() {
		return quadradoFemoral;
	}

	public void setQuadradoFemoral(ClassDirEsq quadradoFemoral) {
		this.quadradoFemoral = quadradoFemoral;
	}

	public ClassDirEsq getBicepsFemoral() {
		return bicepsFemoral;
	}

	public void setBicepsFemoral(ClassDirEsq bicepsFemoral) {
		this.bicepsFemoral = bicepsFemoral;
	}

	public ClassDirEsq getSemitendinoso() {
		return semitendinoso;
	}

	public void setSemitendinoso(ClassDirEsq semitendinoso) {
		this.semitendinoso = semitendinoso;
	}

	public ClassDirEsq getSemimembranoso() {
		return semimembranoso;
	}

	public void setSemimembranoso(ClassDirEsq semimembranoso) {
		this.semimembranoso = semimembranoso;
	}

	public ClassDirEsq getSartorio() {
		return sartorio;
	}

	public void setSartorio(ClassDirEsq sartorio) {
		this.sartorio = sartorio;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
	
	/**
	 * Makes 42 checks, one for each side of the 21 pairs: first every left side in alphabetical
	 * order of field name, then every right side in the same order. It returns true at the first
	 * non-empty value and false only when all 42 are empty. Example: with only iliopsoas's right
	 * side filled, the 21 left checks fail, then the 10 right checks for adutorCurto through
	 * gracil fail, and the 32nd check returns true.
	 */
	public boolean isPreenchida() {
		// A new pair field must be added to both the left half and the right half of this chain,
		// or the side left out will never count.
		return !Util.isVazia(adutorCurto.getEsquerda()) ||
				!Util.isVazia(adutorLongo.getEsquerda()) ||
				!Util.isVazia(adutorMagno.getEsquerda()) ||
				!Util.isVazia(bicepsFemoral.getEsquerda()) ||
				!Util.isVazia(gemeoInferior.getEsquerda()) ||
				!Util.isVazia(gemeoSuperior.getEsquerda()) ||
				!Util.isVazia(gluteoMaximo.getEsquerda()) ||
				!Util.isVazia(gluteoMedio.getEsquerda()) ||
				!Util.isVazia(gluteoMinimo.getEsquerda()) ||
				!Util.isVazia(gracil.getEsquerda()) ||
				!Util.isVazia(iliopsoas.getEsquerda()) ||
				!Util.isVazia(obturadorExterno.getEsquerda()) ||
				!Util.isVazia(obturadorInterno.getEsquerda()) ||
				!Util.isVazia(pectineo.getEsquerda()) ||
				!Util.isVazia(piriforme.getEsquerda()) ||
				!Util.isVazia(quadradoFemoral.getEsquerda()) ||
				!Util.isVazia(retoFemoral.getEsquerda()) ||
				!Util.isVazia(sartorio.getEsquerda()) ||
				!Util.isVazia(semimembranoso.getEsquerda()) ||
				!Util.isVazia(semitendinoso.getEsquerda()) ||
				!Util.isVazia(tensorDaFasciaLata.getEsquerda()) ||
				!Util.isVazia(adutorCurto.getDireita()) ||
				!Util.isVazia(adutorLongo.getDireita()) ||
				!Util.isVazia(adutorMagno.getDireita()) ||
				!Util.isVazia(bicepsFemoral.getDireita()) ||
				!Util.isVazia(gemeoInferior.getDireita()) ||
				!Util.isVazia(gemeoSuperior.getDireita()) ||
				!Util.isVazia(gluteoMaximo.getDireita()) ||
				!Util.isVazia(gluteoMedio.getDireita()) ||
				!Util.isVazia(gluteoMinimo.getDireita()) ||
				!Util.isVazia(gracil.getDireita()) ||
				!Util.isVazia(iliopsoas.getDireita()) ||
				!Util.isVazia(obturadorExterno.getDireita()) ||
				!Util.isVazia(obturadorInterno.getDireita()) ||
				!Util.isVazia(pectineo.getDireita()) ||
				!Util.isVazia(piriforme.getDireita()) ||
				!Util.isVazia(quadradoFemoral.getDireita()) ||
				!Util.isVazia(retoFemoral.getDireita()) ||
				!Util.isVazia(sartorio.getDireita()) ||
				!Util.isVazia(semimembranoso.getDireita()) ||
				!Util.isVazia(semitendinoso.getDireita()) ||
				!Util.isVazia(tensorDaFasciaLata.getDireita());
	}
}
