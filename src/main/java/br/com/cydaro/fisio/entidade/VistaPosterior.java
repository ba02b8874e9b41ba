/*
 * Groups the back-view findings of a posture assessment: three spine segments, head, shoulder,
 * scapula, Tales angle, EIPS, knees and ankle-foot, each created empty with the instance, plus
 * closing notes and a photo reference. isPreenchida inspects all of them to tell whether the view
 * was filled in. Its name ends in a, unlike the isPreenchido of the other views, so callers must
 * use that spelling.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class VistaPosterior {
	
	/**
	 * All three spine segments share Coluna, which offers an inclinacao reading and an alinhamento
	 * flag, both read by isPreenchida.
	 */
	private Coluna colunaCervical = new Coluna();
	private Coluna colunaToracica = new Coluna();
	private Coluna colunaLombar = new Coluna();
	private Cabeca cabeca = new Cabeca();
	private Ombro ombro = new Ombro();
	private Escapula escapula = new Escapula();
	private AnguloDeTales anguloDeTales = new AnguloDeTales();
	/**
	 * Holds an EIAS object under the EIPS name; isPreenchida reads its maisElevada and alinhamento
	 * just as the front view does.
	 */
	private EIAS EIPS = new EIAS();
	private Joelhos joelhos = new Joelhos();
	private TornozeloPe tornozeloPe = new TornozeloPe();
	private String observacoesFinais;
	private String mediaFoto;
	
	public Coluna getColunaCervical() {
		return colunaCervical;
	}
	public void setColunaCervical(Coluna colunaCervical) {
		this.colunaCervical = colunaCervical;
	}
	public Coluna getColunaToracica() {
		return colunaToracica;
	}
	public void setColunaToracica(Coluna colunaToracica) {
		this.colunaToracica = colunaToracica;
	}
	public Coluna getColunaLombar() {
		return colunaLombar;
	}
	public void setColunaLombar(Coluna colunaLombar) {
		this.colunaLombar = colunaLombar;
	}
	public Cabeca getCabeca() {
		return cabeca;
	}
	public void setCabeca(Cabeca cabeca) {
		this.cabeca = cabeca;
	}
	public Ombro getOmbro() {
		return ombro;
	}
	public void setOmbro(Ombro ombro) {
		this.ombro = ombro;
	}
	public Escapula getEscapula() {
		return escapula;
	}
	public void setEscapula(Escapula escapula) {
		this.escapula = escapula;
	}
	public AnguloDeTales getAnguloDeTales() {
		return anguloDeTales;
	}
	public void setAnguloDeTales(AnguloDeTales anguloDeTales) {
		this.anguloDeTales = anguloDeTales;
	}
	public Joelhos getJoelhos() {
		return joelhos;
	}
	public void setJoelhos(Joelhos joelhos) {
		this.joelhos = joelhos;
	}
	public TornozeloPe getTornozeloPe() {
		return tornozeloPe;
	}
	public void setTornozeloPe(TornozeloPe tornozeloPe) {
		this.tornozeloPe = tornozeloPe;
	}
	public String getObservacoesFinais() {
		return observacoesFinais;
	}
	public void setObservacoesFinais(String observacoesFinais) {
		this.observacoesFinais = observacoesFinais;
	}
	public EIAS getEIPS() {
		return EIPS;
	}
	/**
	 * Callers must pass a non-null object, since isPreenchida calls methods on EIPS without a
	 * check.
	 */
	public void setEIPS(EIAS eias) {
		this.EIPS = eias;
	}
	
	/**
	 * Returns true at the first reading Util.isVazia rejects or the first alinhamento/simetria
	 * flag equal to "1", in source order, and false otherwise. Because each flag is read through
	 * "1".equals, a null flag never throws and simply counts as empty. For example, a view whose
	 * only data is an escapula alinhamento of "1" still returns true.
	 */
	public boolean isPreenchida(){
		if(!Util.isVazia(anguloDeTales.getMaisAberto()) || !Util.isVazia(cabeca.getInclinada()) ||
				!Util.isVazia(cabeca.getRodada()) || !Util.isVazia(colunaCervical.getInclinacao()) ||
				!Util.isVazia(colunaLombar.getInclinacao()) || !Util.isVazia(colunaToracica.getInclinacao()) ||
				!Util.isVazia(EIPS.getMaisElevada()) || !Util.isVazia(escapula.getAbducao()) ||
				!Util.isVazia(escapula.getAducao()) || !Util.isVazia(escapula.getRotacao()) ||
				!Util.isVazia(joelhos.getrLateral()) || !Util.isVazia(joelhos.getrMedial()) ||
				!Util.isVazia(joelhos.getNeutro()) || !Util.isVazia(joelhos.getValgos()) || !Util.isVazia(joelhos.getVaros()) ||
				!Util.isVazia(ombro.getDepressao()) || !Util.isVazia(ombro.getElevacao()) ||
				!Util.isVazia(tornozeloPe.getMaleoloVaro()) || !Util.isVazia(tornozeloPe.getCavo()) ||
				!Util.isVazia(tornozeloPe.getPlano()) || !Util.isVazia(tornozeloPe.getNeutro()) ||
				!Util.isVazia(tornozeloPe.getMaleoloValgo()) || "1".equals(colunaCervical.getAlinhamento()) ||
				"1".equals(colunaLombar.getAlinhamento()) || "1".equals(colunaToracica.getAlinhamento()) ||
				"1".equals(anguloDeTales.getSimetria()) || "1".equals(cabeca.getAlinhamento()) ||
				"1".equals(EIPS.getAlinhamento()) || "1".equals(ombro.getAlinhamento()) || 
				"1".equals(tornozeloPe.getAlinhamento()) || "1".equals(escapula.getAlinhamento()) ||
				!Util.isVazia(observacoesFinais) || !Util.isVazia(this.mediaFoto)){
			return true;
		}
		
		return false;
	}
	public String getMediaFoto() {
		return mediaFoto;
	}
	public void setMediaFoto(String mediaFoto) {
		this.mediaFoto = mediaFoto;
	}
	
}
