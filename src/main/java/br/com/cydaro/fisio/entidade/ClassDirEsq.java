/*
 * Two independent strings, each null until set; neither side needs the other to be filled.
 */
package br.com.cydaro.fisio.entidade;

/**
 * Left/right pair of values of one measurement or test.
 */
public class ClassDirEsq {

	private String esquerda;
	private String direita;

	public String getEsquerda() {
		return esquerda;
	}

	public void setEsquerda(String esquerda) {
		this.esquerda = esquerda;
	}

	public String getDireita() {
		return direita;
	}

	public void setDireita(String direita) {
		this.direita = direita;
	}

}
