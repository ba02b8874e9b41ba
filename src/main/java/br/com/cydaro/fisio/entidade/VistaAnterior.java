/*
 * Groups the body-region findings of an anterior-view posture assessment, each region in its own
 * object created empty with the instance, together with closing notes and a photo reference held
 * as a string. isPreenchido reads every region's fields to tell whether anything at all was
 * recorded. The EIAS region is reachable through two accessor pairs, getEias/setEias and
 * getEIAS/setEIAS, which share the single EIAS field.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class VistaAnterior {
	
	private Cabeca cabeca = new Cabeca();
	private Ombro ombro = new Ombro();
	private Clavicula clavicula = new Clavicula();
	private AnguloDeTales anguloDeTales = new AnguloDeTales();
	/**
	 * The field has the same name as its type. Inside this class, EIAS in an expression such as
	 * EIAS.getAlinhamento() resolves to this field, because Java prefers the variable over the
	 * type when a simple name is ambiguous.
	 */
	private EIAS EIAS = new EIAS();
	private Joelhos joelhos = new Joelhos();
	private Patela patela = new Patela();
	private TornozeloPe tornozeloPe = new TornozeloPe();
	private String observacoesFinais;
	private String mediaFoto;
	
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
	public Clavicula getClavicula() {
		return clavicula;
	}
	public void setClavicula(Clavicula clavicula) {
		this.clavicula = clavicula;
	}
	public AnguloDeTales getAnguloDeTales() {
		return anguloDeTales;
	}
	public void setAnguloDeTales(AnguloDeTales anguloDeTales) {
		this.anguloDeTales = anguloDeTales;
	}
	/**
	 * Delegates to getEIAS, so both getters return the same object; setEias likewise goes through
	 * setEIAS.
	 */
	public EIAS getEias() {
		return getEIAS();
	}
	public void setEias(EIAS eias) {
		setEIAS(eias);
	}
	public Joelhos getJoelhos() {
		return joelhos;
	}
	public void setJoelhos(Joelhos joelhos) {
		this.joelhos = joelhos;
	}
	public Patela getPatela() {
		return patela;
	}
	public void setPatela(Patela patela) {
		this.patela = patela;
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
	
	/**
	 * Returns true as soon as any region reading passes the Util.isVazia test or any
	 * alinhamento/simetria flag equals "1", checked left to right with short-circuit, and false
	 * otherwise. Every region field must be non-null, since each is dereferenced. A flag holding
	 * any other value, such as "0", does not count.
	 */
	public boolean isPreenchido(){
		// The equals("1") calls are made on the literal, so a null alinhamento or simetria
		// counts as not set; they are only reached when every earlier check is
		// empty.
		if(!Util.isVazia(anguloDeTales.getMaisAberto()) || !Util.isVazia(cabeca.getRodada()) || !Util.isVazia(cabeca.getInclinada()) ||
				!Util.isVazia(clavicula.getElevacao()) || !Util.isVazia(clavicula.getProeminencia()) || 
				!Util.isVazia(getEIAS().getMaisElevada()) || !Util.isVazia(joelhos.getNeutro()) || 
				!Util.isVazia(joelhos.getValgos()) || !Util.isVazia(joelhos.getVaros()) || !Util.isVazia(joelhos.getrMedial()) || !Util.isVazia(joelhos.getrLateral()) ||
				!Util.isVazia(ombro.getElevacao()) || !Util.isVazia(ombro.getDepressao()) || !Util.isVazia(patela.getLateralidade()) ||
				!Util.isVazia(patela.getMedialidade()) || !Util.isVazia(patela.getElevacao()) || !Util.isVazia(tornozeloPe.getMaleoloValgo()) || 
				!Util.isVazia(tornozeloPe.getMaleoloVaro()) || !Util.isVazia(tornozeloPe.getPlano()) || !Util.isVazia(tornozeloPe.getCavo()) || 
				!Util.isVazia(tornozeloPe.getNeutro()) || "1".equals(anguloDeTales.getSimetria()) || 
				"1".equals(cabeca.getAlinhamento()) || "1".equals(clavicula.getAlinhamento()) || "1".equals(EIAS.getAlinhamento()) ||
				"1".equals(ombro.getAlinhamento()) || "1".equals(patela.getAlinhamento()) || "1".equals(tornozeloPe.getAlinhamento()) ||
				!Util.isVazia(observacoesFinais) || !Util.isVazia(this.mediaFoto)){
			return true;
		}
		
		return false;
	}
	public EIAS getEIAS() {
		return EIAS;
	}
	public void setEIAS(EIAS eias) {
		EIAS = eias;
	}
	public String getMediaFoto() {
		return mediaFoto;
	}
	public void setMediaFoto(String mediaFoto) {
		this.mediaFoto = mediaFoto;
	}
	
}
