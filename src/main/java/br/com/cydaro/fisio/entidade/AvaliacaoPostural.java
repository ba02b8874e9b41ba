/*
 * Each section is always present, so callers and isPreenchido use the views without null checks.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Postural assessment with its three views, created on construction like the other sections.
 */
public class AvaliacaoPostural {

	/**
	 * Created with the object, so the getters never return null and callers fill the views in
	 * place.
	 */
	private VistaAnterior vistaAnterior = new VistaAnterior();
	private VistaLateral vistaLateral = new VistaLateral();
	private VistaPosterior vistaPosterior = new VistaPosterior();

	public VistaAnterior getVistaAnterior() {
		return vistaAnterior;
	}

	public VistaLateral getVistaLateral() {
		return vistaLateral;
	}

	public VistaPosterior getVistaPosterior() {
		return vistaPosterior;
	}

	/**
	 * The section counts as filled only when all three views are filled.
	 */
	public boolean isPreenchido() {
		return vistaAnterior.isPreenchido() && vistaLateral.isPreenchido() && vistaPosterior.isPreenchida();
	}

}
