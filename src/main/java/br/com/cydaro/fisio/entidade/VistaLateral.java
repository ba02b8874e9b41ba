/*
 * Groups the side-view findings of a posture assessment: the cervical, thoracic and lumbar spine,
 * hip, knees and tibiotarsal angle, each in an object created empty with the instance, plus
 * closing notes and a photo reference. isPreenchido reads every field of those objects to decide
 * whether the view holds any data.
 */
package br.com.cydaro.fisio.entidade;

import br.com.cydaro.fisio.auxiliar.Util;

public class VistaLateral {
	
	/**
	 * The cervical and lumbar segments share ColunaLateral, read for retificada, normal and
	 * hiperlordose. The thoracic segment uses ColunaLateralToracica, whose third reading is
	 * hipercifose instead.
	 */
	private ColunaLateral colunaCervical = new ColunaLateral();
	private ColunaLateralToracica colunaToracica = new ColunaLateralToracica();
	private ColunaLateral colunaLombar = new ColunaLateral();
	private Quadril quadril = new Quadril();
	/**
	 * The knee part here is JoelhosLateral, read for neutralidade, hiperestendido and
	 * semiflexionado, not the Joelhos used by the front and back views.
	 */
	private JoelhosLateral joelhos = new JoelhosLateral();
	private AnguloTibiotarsico anguloTibiotarsico = new AnguloTibiotarsico();
	private String observacoesFinais;
	private String mediaFoto;
	
	public ColunaLateral getColunaCervical() {
		return colunaCervical;
	}
	public void setColunaCervical(ColunaLateral colunaCervical) {
		this.colunaCervical = colunaCervical;
	}
	public ColunaLateralToracica getColunaToracica() {
		return colunaToracica;
	}
	public void setColunaToracica(ColunaLateralToracica colunaToracica) {
		this.colunaToracica = colunaToracica;
	}
	public ColunaLateral getColunaLombar() {
		return colunaLombar;
	}
	public void setColunaLombar(ColunaLateral colunaLombar) {
		this.colunaLombar = colunaLombar;
	}
	public Quadril getQuadril() {
		return quadril;
	}
	public void setQuadril(Quadril quadril) {
		this.quadril = quadril;
	}
	public AnguloTibiotarsico getAnguloTibiotarsico() {
		return anguloTibiotarsico;
	}
	public void setAnguloTibiotarsico(AnguloTibiotarsico anguloTibiotarsico) {
		this.anguloTibiotarsico = anguloTibiotarsico;
	}
	public String getObservacoesFinais() {
		return observacoesFinais;
	}
	public void setObservacoesFinais(String observacoesFinais) {
		this.observacoesFinais = observacoesFinais;
	}
	public JoelhosLateral getJoelhos() {
		return joelhos;
	}
	public void setJoelhos(JoelhosLateral joelhos) {
		this.joelhos = joelhos;
	}
	
	/**
	 * Unlike the front and back views, no alignment flag is compared to "1". Only Util.isVazia
	 * applied to each reading, the notes and the photo reference decides the result, and the first
	 * non-empty one returns true. All six part fields must be non-null when this runs.
	 */
	public boolean isPreenchido(){
		if(!Util.isVazia(anguloTibiotarsico.getNeutralidade()) || !Util.isVazia(anguloTibiotarsico.getAberto()) ||
				!Util.isVazia(anguloTibiotarsico.getFechado()) ||
				!Util.isVazia(colunaCervical.getRetificada()) || !Util.isVazia(colunaCervical.getNormal()) ||
				!Util.isVazia(colunaCervical.getHiperlordose()) ||
				!Util.isVazia(colunaLombar.getRetificada()) || !Util.isVazia(colunaLombar.getNormal()) ||
				!Util.isVazia(colunaLombar.getHiperlordose()) ||
				!Util.isVazia(colunaToracica.getRetificada()) || !Util.isVazia(colunaToracica.getNormal()) ||
				!Util.isVazia(colunaToracica.getHipercifose()) ||
				!Util.isVazia(joelhos.getNeutralidade()) || !Util.isVazia(joelhos.getHiperestendido()) ||
				!Util.isVazia(joelhos.getSemiflexionado()) ||
				!Util.isVazia(quadril.getNeutralidade()) || !Util.isVazia(quadril.getAntiversao()) || 
				!Util.isVazia(quadril.getRetroversao()) ||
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
